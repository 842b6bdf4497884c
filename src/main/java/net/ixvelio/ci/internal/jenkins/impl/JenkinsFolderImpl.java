/*
 * Creates a Jenkins folder at the root and, when a view name is given, adds the folder to that
 * view with a direct POST. The request path joins the configured URL with the view and folder
 * names.
 */
package net.ixvelio.ci.internal.jenkins.impl;

import com.offbytwo.jenkins.JenkinsServer;
import com.offbytwo.jenkins.client.JenkinsHttpClient;

import java.io.IOException;

import net.ixvelio.ci.CiConfig;
import net.ixvelio.ci.exception.CiException;
import net.ixvelio.ci.internal.AbstractFolder;

import org.apache.commons.lang3.StringUtils;

/**
 * JenkinsFolderImpl
 */
public class JenkinsFolderImpl extends AbstractFolder {
	private JenkinsServer jenkinsServer;	
	private JenkinsHttpClient jenkinsHttpClient;
	private CiConfig ciConfig;
	public JenkinsFolderImpl(JenkinsServer jenkinsServer, JenkinsHttpClient jenkinsHttpClient,CiConfig ciConfig) {		
		this.jenkinsServer = jenkinsServer;			
		this.jenkinsHttpClient = jenkinsHttpClient;
		this.ciConfig = ciConfig;
	}
	
	@Override
	public boolean createFolder(String folderName,String viewName) {
		// A null or empty folder name throws before any request.
		if (StringUtils.isEmpty(folderName)) {
			throw new CiException("folderName.error","folderName is null");
		}	
		
		try {
			// The folder is created first so that addJobToView has an item to add.
			jenkinsServer.createFolder(folderName, true);
			if (StringUtils.isNotEmpty(viewName)) {
				StringBuilder sb = new StringBuilder();
				// For view dev and folder app, the path is the configured URL followed by
				// /view/dev/addJobToView?name=app.
				sb.append(ciConfig.getUrl()).append("/view/").append(viewName).append("/addJobToView?name=").append(folderName);
				jenkinsHttpClient.post(sb.toString(), true);
			}	
		} catch (IOException e) {			
			// An IOException from either call becomes CiException, so reaching the return means
			// both calls succeeded.
			throw new CiException("create.folder.error","create folder ioExceprion");
		}
		return true;
	}

}
