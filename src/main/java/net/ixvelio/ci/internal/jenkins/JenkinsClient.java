package net.ixvelio.ci.internal.jenkins;

import com.offbytwo.jenkins.JenkinsServer;
import com.offbytwo.jenkins.client.JenkinsHttpClient;

import java.net.URI;
import java.net.URISyntaxException;

import net.ixvelio.ci.CiConfig;
import net.ixvelio.ci.CiFactory;
import net.ixvelio.ci.exception.CiException;
import net.ixvelio.ci.internal.AbstractFolder;
import net.ixvelio.ci.internal.AbstractJob;
import net.ixvelio.ci.internal.AbstractView;
import net.ixvelio.ci.internal.jenkins.impl.JenkinsFolderImpl;
import net.ixvelio.ci.internal.jenkins.impl.JenkinsJobImpl;
import net.ixvelio.ci.internal.jenkins.impl.JenkinsViewImpl;

import org.apache.commons.lang3.StringUtils;

/**
 * JenkinsClient
 */

public class JenkinsClient implements CiFactory{
	private static JenkinsClient jenkinsClient=null;
	private JenkinsServer jenkinsServer;
	private JenkinsHttpClient jenkinsHttpClient;
	private CiConfig ciConfig;
	private JenkinsClient(CiConfig ciConfig) {		
		this.ciConfig=ciConfig;
		try {
			//创建 jenkinsServer
			jenkinsServer = new JenkinsServer(new URI(ciConfig.getUrl()), ciConfig.getUsername(),ciConfig.getPassword());
			//创建 jenkinsHttpClient
			jenkinsHttpClient = new JenkinsHttpClient(new URI(ciConfig.getUrl()), ciConfig.getUsername(),ciConfig.getPassword());
		} catch (URISyntaxException e) {
			throw new CiException("jenkinsServer.error","create jenkinsServer error");
		}
		
		
	}
	public static JenkinsClient getClientInstance(CiConfig ciConfig) {
		if(jenkinsClient==null) {
			synchronized(JenkinsClient.class) {
				if(jenkinsClient==null) {
					// 判断ciConfig是否合法
					if (StringUtils.isEmpty(ciConfig.getUsername())) {
						throw new CiException("jenkins.username.error","jenkins username is null");
					}
					if (StringUtils.isEmpty(ciConfig.getPassword())) {
						throw new CiException("jenkins.password.error","jenkins password is null");
					}
			
					jenkinsClient = new JenkinsClient(ciConfig);	
					
				}
			}
		}		
		return jenkinsClient;
	}
	
	@Override
	public AbstractView ciView() {		
		return new JenkinsViewImpl(jenkinsServer,jenkinsHttpClient);
	}
	@Override
	public AbstractFolder ciFolder() {
		return new JenkinsFolderImpl(jenkinsServer,jenkinsHttpClient,ciConfig);
	}
	@Override
	public AbstractJob ciJob() {
		return new JenkinsJobImpl(jenkinsServer,jenkinsHttpClient,ciConfig);
	}
	
	

}
