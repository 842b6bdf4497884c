<#ftl output_format="XML">
<?xml version="1.1" encoding="UTF-8"?>
<flow-definition plugin="workflow-job">
	<description>${jobDescription!}</description>
	<keepDependencies>false</keepDependencies>
	<properties>
<#if jobParameter?? && jobParameter.parameters??>
		<hudson.model.ParametersDefinitionProperty>
			<parameterDefinitions>
<#list jobParameter.parameters as name, value>
				<hudson.model.StringParameterDefinition>
					<name>${name}</name>
					<defaultValue>${value!}</defaultValue>
					<trim>false</trim>
				</hudson.model.StringParameterDefinition>
</#list>
			</parameterDefinitions>
		</hudson.model.ParametersDefinitionProperty>
</#if>
	</properties>
	<definition class="org.jenkinsci.plugins.workflow.cps.CpsScmFlowDefinition" plugin="workflow-cps">
		<scm class="hudson.plugins.git.GitSCM" plugin="git">
			<configVersion>2</configVersion>
			<userRemoteConfigs>
				<hudson.plugins.git.UserRemoteConfig>
					<url>${sharedLibraryUrl!}</url>
					<credentialsId>${gitCredentialsId!}</credentialsId>
				</hudson.plugins.git.UserRemoteConfig>
			</userRemoteConfigs>
			<branches>
				<hudson.plugins.git.BranchSpec>
					<name>*/master</name>
				</hudson.plugins.git.BranchSpec>
			</branches>
		</scm>
		<scriptPath>Jenkinsfile</scriptPath>
		<lightweight>true</lightweight>
	</definition>
	<disabled>false</disabled>
</flow-definition>
