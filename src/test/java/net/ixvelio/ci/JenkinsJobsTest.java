/*
 * Exercises the view, folder and pipeline-job calls of the CiFactory that CiFactoryBuilder builds,
 * sending them to a JenkinsStub HTTP server and then reading the stub's items and views to see
 * what arrived. One server and one factory are shared by every test, so state left by one test
 * stays visible to the next; each test therefore uses its own names.
 */
package net.ixvelio.ci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import jenkins.JenkinsStub;
import net.ixvelio.ci.exception.CiException;
import net.ixvelio.ci.internal.jenkins.JenkinsClient;
import net.ixvelio.ci.model.CiJob;
import net.ixvelio.ci.model.JobParameter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each job of the library, through CiFactoryBuilder, against the Jenkins stand-in.
 */
public class JenkinsJobsTest {
	/**
	 * Static so that one server and one factory serve all tests; stop() shuts the server down
	 * after the last one.
	 */
	private static JenkinsStub jenkins;
	private static CiFactory ci;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system pick a free port, which getUrl then reports.
		jenkins = new JenkinsStub(0, "admin", "secret");
		CiConfig ciConfig = new CiConfig();
		ciConfig.setUrl(jenkins.getUrl());
		ciConfig.setUsername("admin");
		ciConfig.setPassword("secret");
		ci = new CiFactoryBuilder().build(ciConfig);
	}

	@AfterClass
	public static void stop() {
		jenkins.stop();
	}

	@Test
	public void buildsJenkinsClient() {
		assertTrue(ci instanceof JenkinsClient);
		CiConfig other = new CiConfig();
		other.setUrl(jenkins.getUrl());
		other.setUsername("admin");
		other.setPassword("wrong");
		// Building with a wrong password still succeeds; the mismatch only shows when the first
		// request is answered 401, reported as create.view.error.
		CiFactory wrong = new CiFactoryBuilder().build(other);
		assertError("create.view.error", () -> wrong.ciView().createView("other", null));
	}

	@Test
	public void createsView() {
		assertTrue(ci.ciView().createView("team", "Team & friends"));
		assertEquals(Collections.emptySet(), jenkins.getView("team"));
		assertError("create.view.error", () -> ci.ciView().createView("team", "again"));
		// An empty view name gets viewName.error, a code of its own, while the duplicate above
		// fails at the server with create.view.error.
		assertError("viewName.error", () -> ci.ciView().createView("", "none"));
	}

	@Test
	public void createsFolderAtTopAndInView() {
		assertTrue(ci.ciFolder().createFolder("top", null));
		// In the stub a folder is a Map of children and a job is its config XML as a String, so
		// instanceof tells them apart.
		assertTrue(jenkins.getItem("top") instanceof Map);
		ci.ciView().createView("folders", null);
		assertTrue(ci.ciFolder().createFolder("listed", "folders"));
		assertTrue(jenkins.getItem("listed") instanceof Map);
		// Passing a view name to createFolder also lists the new folder in that view.
		assertEquals(Collections.singleton("listed"), jenkins.getView("folders"));
		assertError("folderName.error", () -> ci.ciFolder().createFolder(null, null));
	}

	@Test
	public void createsPipelineJobFromTemplate() {
		assertTrue(ci.ciJob().createPipelineJob(job("top-job", null, null)));
		String xml = (String) jenkins.getItem("top-job");
		// Each fragment must appear in the stored XML; the "&" of the description and the "<" of
		// ENV must show up escaped as &amp; and &lt;.
		for (String part : new String[] { "<description>Builds &amp; tests</description>", "<name>BRANCH</name>",
				"<defaultValue>main</defaultValue>", "<name>ENV</name>", "<defaultValue>a&lt;b</defaultValue>",
				"<url>https://git.example.com/app.git</url>", "<credentialsId>git-credentials</credentialsId>" }) {
			assertTrue(part, xml.contains(part));
		}
		assertError("jobName.error", () -> ci.ciJob().createPipelineJob(new CiJob()));
	}

	@Test
	public void createsPipelineJobInFolderAndInView() {
		ci.ciView().createView("jobs", null);
		ci.ciFolder().createFolder("apps", "jobs");
		// Three placements: folder only, view plus folder, and view only; the view-plus-folder job
		// is still stored under apps, and in-view is the one asserted to be listed in the view.
		assertTrue(ci.ciJob().createPipelineJob(job("in-folder", null, "apps")));
		assertTrue(ci.ciJob().createPipelineJob(job("through-view", "jobs", "apps")));
		assertTrue(ci.ciJob().createPipelineJob(job("in-view", "jobs", null)));
		assertTrue(jenkins.getItem("apps/in-folder") instanceof String);
		assertTrue(jenkins.getItem("apps/through-view") instanceof String);
		assertTrue(jenkins.getItem("in-view") instanceof String);
		assertTrue(jenkins.getView("jobs").contains("in-view"));
		// A folder that does not exist yields false rather than a CiException.
		assertFalse(ci.ciJob().createPipelineJob(job("lost", null, "missing")));
	}

	@Test
	public void deletesJobAtTopAndInFolder() {
		ci.ciFolder().createFolder("old", null);
		ci.ciJob().createPipelineJob(job("gone", null, null));
		// The same name at the top level and inside old makes two separate items, so deleting one
		// must leave the other.
		ci.ciJob().createPipelineJob(job("gone", null, "old"));
		assertTrue(ci.ciJob().deleteJob(job("gone", null, null)));
		assertNull(jenkins.getItem("gone"));
		assertTrue(jenkins.getItem("old/gone") instanceof String);
		assertTrue(ci.ciJob().deleteJob(job("gone", null, "old")));
		assertNull(jenkins.getItem("old/gone"));
		// Deleting a job that is already gone returns false.
		assertFalse(ci.ciJob().deleteJob(job("gone", null, null)));
		assertError("jobName.error", () -> ci.ciJob().deleteJob(new CiJob()));
	}

	/**
	 * The description and the ENV value hold XML special characters; the LinkedHashMap keeps
	 * BRANCH ahead of ENV.
	 */
	private static CiJob job(String name, String view, String folder) {
		CiJob ciJob = new CiJob();
		ciJob.setJobName(name);
		ciJob.setJobViewName(view);
		ciJob.setJobGroupName(folder);
		ciJob.setJobDescription("Builds & tests");
		ciJob.setSharedLibraryUrl("https://git.example.com/app.git");
		ciJob.setGitCredentialsId("git-credentials");
		Map<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("BRANCH", "main");
		parameters.put("ENV", "a<b");
		JobParameter jobParameter = new JobParameter();
		jobParameter.setParameters(parameters);
		ciJob.setJobParameter(jobParameter);
		return ciJob;
	}

	/**
	 * Only a CiException with the given code passes; no exception fails the test, and any other
	 * exception propagates.
	 */
	private static void assertError(String code, Runnable call) {
		try {
			call.run();
			fail("no " + code);
		} catch (CiException e) {
			assertEquals(code, e.getCode());
		}
	}
}
