/*
 * Creates and deletes Jenkins jobs described by a CiJob. createPipelineJob renders the job config
 * XML from a FreeMarker template, then picks where to create the job from which of the view and
 * group names are set. deleteJob uses only the group name. An IOException from a Jenkins call is
 * reported as false, while an empty job name or a template failure throws CiException.
 */
package net.ixvelio.ci.internal.jenkins.impl;

import com.offbytwo.jenkins.JenkinsServer;
import com.offbytwo.jenkins.client.JenkinsHttpClient;
import com.offbytwo.jenkins.model.FolderJob;

import freemarker.template.Template;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Map;

import net.ixvelio.ci.CiConfig;
import net.ixvelio.ci.exception.CiException;
import net.ixvelio.ci.internal.AbstractJob;
import net.ixvelio.ci.model.CiJob;
import net.ixvelio.ci.utils.MapUtil;
import net.ixvelio.ci.utils.TemplateUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * JenkinsJobImpl
 */
public class JenkinsJobImpl extends AbstractJob {
	private JenkinsServer jenkinsServer;
	private JenkinsHttpClient jenkinsHttpClient;
	private CiConfig ciConfig;

	public JenkinsJobImpl(JenkinsServer jenkinsServer, JenkinsHttpClient jenkinsHttpClient, CiConfig ciConfig) {
		this.jenkinsServer = jenkinsServer;
		this.jenkinsHttpClient = jenkinsHttpClient;
		this.ciConfig = ciConfig;
	}

	@Override
	public boolean createPipelineJob(CiJob ciJob) {
		// An empty job name is rejected before any template work.
		if (StringUtils.isEmpty(ciJob.getJobName())) {
			throw new CiException("jobName.error", "jobName is null");
		}
		
		String xml = getPipelineJobXml(ciJob);
		System.out.println(xml);

		FolderJob folderJob = null;
		try {
			// With neither a view nor a group, the job is created at the Jenkins root.
			if (StringUtils.isEmpty(ciJob.getJobViewName()) && StringUtils.isEmpty(ciJob.getJobGroupName())) {
				jenkinsServer.createJob(ciJob.getJobName(), xml, true);
				return true;
			}
			
			if (StringUtils.isNotEmpty(ciJob.getJobViewName()) && StringUtils.isNotEmpty(ciJob.getJobGroupName())) {
				// With both set, the folder is addressed through the view. For example, view dev
				// and group app give the configured URL followed by /view/dev/job/app/, and the
				// job is created inside that folder.
				folderJob = new FolderJob(ciJob.getJobGroupName(), ciConfig.getUrl() + "/view/" + ciJob.getJobViewName() + "/job/" + ciJob.getJobGroupName() + "/");
				jenkinsServer.createJob(folderJob, ciJob.getJobName(), xml, true);
				return true;
			}
			
			// With only the group set, the folder is addressed directly as the configured URL
			// followed by /job/, the group name and a slash.
			if (StringUtils.isEmpty(ciJob.getJobViewName())) {
				folderJob = new FolderJob(ciJob.getJobGroupName(), ciConfig.getUrl() + "/job/" + ciJob.getJobGroupName() + "/");
				jenkinsServer.createJob(folderJob, ciJob.getJobName(), xml, true);
			}

			// With only the view set, the config XML is posted to that view's createItem endpoint,
			// with the job name as the query parameter.
			if (StringUtils.isEmpty(ciJob.getJobGroupName())) {
				StringBuilder sb = new StringBuilder();
				sb.append(ciConfig.getUrl()).append("/view/").append(ciJob.getJobViewName()).append("/createItem?name=").append(ciJob.getJobName());
				jenkinsHttpClient.post_xml(sb.toString(), xml, true);
			}
		} catch (IOException e) {
			// An IOException from any branch is printed and turned into false instead of an
			// exception.
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	public boolean deleteJob(CiJob ciJob) {
		if (StringUtils.isEmpty(ciJob.getJobName())) {
			throw new CiException("jobName.error", "jobName is null");
		}
		try {
			// Without a group, the job is deleted at the root; the view name plays no part in
			// deletion.
			if (StringUtils.isEmpty(ciJob.getJobGroupName())) {
				jenkinsServer.deleteJob(ciJob.getJobName(), true);
			} else {
				// The folder URL is built without the view segment, even for jobs that were
				// created through a view.
				FolderJob folderJob = new FolderJob(ciJob.getJobGroupName(), ciConfig.getUrl() + "/job/" + ciJob.getJobGroupName() + "/");
				jenkinsServer.deleteJob(folderJob, ciJob.getJobName(), true);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Turns the CiJob into a map with MapUtil.objectToMap and renders
	 * jenkins/JenkinsPipelineJob.ftl with it. Any exception, including a missing template, becomes
	 * CiException.
	 */
	private String getPipelineJobXml(CiJob ciJob) {
		StringWriter sw = new StringWriter();
		
		try {
			Map<String, Object> param = MapUtil.objectToMap(ciJob, true);
			Template template = TemplateUtil.getInstance().getTemplate("jenkins/JenkinsPipelineJob.ftl");

			template.process(param, sw);
			
			sw.flush();

			return sw.toString();
		} catch (Exception e) {
			throw new CiException("job.xml.error", "get job xml Exceprion");
		} finally {
			try {
				sw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
