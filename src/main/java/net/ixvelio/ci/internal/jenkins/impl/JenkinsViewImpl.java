/*
 * Creates a Jenkins list view from a name and description by sending a minimal ListView config
 * XML.
 */
package net.ixvelio.ci.internal.jenkins.impl;

import com.offbytwo.jenkins.JenkinsServer;
import com.offbytwo.jenkins.client.JenkinsHttpClient;

import java.io.IOException;

import net.ixvelio.ci.exception.CiException;
import net.ixvelio.ci.internal.AbstractView;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * JenkinsViewImpl
 */

public class JenkinsViewImpl extends AbstractView {
	private JenkinsServer jenkinsServer;	
	private JenkinsHttpClient jenkinsHttpClient;
	public JenkinsViewImpl(JenkinsServer jenkinsServer, JenkinsHttpClient jenkinsHttpClient) {		
		this.jenkinsServer = jenkinsServer;			
		this.jenkinsHttpClient = jenkinsHttpClient;
	}	

	@Override
	public boolean createView(String viewName,String description) {
		// A null or empty view name throws before any request.
		if (StringUtils.isEmpty(viewName)) {
			throw new CiException("viewName.error","viewName is null");
		}	
		try {
			// The description is XML-escaped so that characters such as < or & cannot break the
			// config document.
			String xml ="<listView _class=\"hudson.model.ListView\">\n<description>"+StringEscapeUtils.escapeXml10(description)+"</description>\n</listView>";
			jenkinsServer.createView(viewName, xml, true);
		} catch (IOException e) {			
			// An IOException is rethrown as CiException, so reaching the return means createView
			// did not throw.
			throw new CiException("create.view.error","create view ioExceprion");
		}
		return true;
	}

}
