/*
 * Command-line demo run as Example URL USERNAME PASSWORD: it builds a CiFactory from the
 * arguments, creates a view, a folder listed in that view and a pipeline job inside the folder,
 * then deletes the job, printing each call's result.
 */
package net.ixvelio.ci;

import java.util.LinkedHashMap;
import java.util.Map;

import net.ixvelio.ci.model.CiJob;
import net.ixvelio.ci.model.JobParameter;

/**
 * The README's example: Example URL USERNAME PASSWORD
 */
public class Example {

	public static void main(String[] args) {
		CiConfig ciConfig = new CiConfig();
		ciConfig.setUrl(args[0]);
		ciConfig.setUsername(args[1]);
		ciConfig.setPassword(args[2]);
		CiFactory ci = new CiFactoryBuilder().build(ciConfig);

		System.out.println("createView: " + ci.ciView().createView("team", "Team & friends"));
		System.out.println("createFolder: " + ci.ciFolder().createFolder("backend", "team"));

		CiJob ciJob = new CiJob();
		ciJob.setJobName("build");
		ciJob.setJobDescription("Builds the backend");
		// jobGroupName names the folder created above, so the job is created inside backend;
		// JenkinsJobsTest shows that a folder that does not exist makes createPipelineJob return
		// false.
		ciJob.setJobGroupName("backend");
		ciJob.setSharedLibraryUrl("https://git.example.com/backend.git");
		ciJob.setGitCredentialsId("git-credentials");
		Map<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("BRANCH", "main");
		parameters.put("ENV", "test");
		JobParameter jobParameter = new JobParameter();
		jobParameter.setParameters(parameters);
		ciJob.setJobParameter(jobParameter);
		System.out.println("createPipelineJob: " + ci.ciJob().createPipelineJob(ciJob));
		System.out.println("deleteJob: " + ci.ciJob().deleteJob(ciJob));
	}
}
