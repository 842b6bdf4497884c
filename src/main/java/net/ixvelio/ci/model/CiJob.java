/*
 * Plain data holder for a Jenkins job request. JenkinsJobImpl reads its names to decide where a
 * job goes and passes the whole object to MapUtil for the pipeline template.
 */
package net.ixvelio.ci.model;

/**
 * Job
 */

public class CiJob {
	/**
	 * Required by both create and delete; an empty value throws CiException.
	 */
	private String jobName;
	private String jobDescription;
	/**
	 * Together with jobGroupName, selects one of four creation paths; deleteJob ignores it.
	 */
	private String jobViewName;
	/**
	 * Folder that holds the job; when set, deletion looks for the job inside this folder.
	 */
	private String jobGroupName;
	private String gitCredentialsId;
	private JobParameter jobParameter;
	private String sharedLibraryUrl;

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getJobDescription() {
		return jobDescription;
	}

	public void setJobDescription(String jobDescription) {
		this.jobDescription = jobDescription;
	}

	public String getJobViewName() {
		return jobViewName;
	}

	public void setJobViewName(String jobViewName) {
		this.jobViewName = jobViewName;
	}

	public String getJobGroupName() {
		return jobGroupName;
	}

	public void setJobGroupName(String jobGroupName) {
		this.jobGroupName = jobGroupName;
	}

	public String getGitCredentialsId() {
		return gitCredentialsId;
	}

	public void setGitCredentialsId(String gitCredentialsId) {
		this.gitCredentialsId = gitCredentialsId;
	}

	public JobParameter getJobParameter() {
		return jobParameter;
	}

	public void setJobParameter(JobParameter jobParameter) {
		this.jobParameter = jobParameter;
	}

	public String getSharedLibraryUrl() {
		return sharedLibraryUrl;
	}

	public void setSharedLibraryUrl(String sharedLibraryUrl) {
		this.sharedLibraryUrl = sharedLibraryUrl;
	}
}
