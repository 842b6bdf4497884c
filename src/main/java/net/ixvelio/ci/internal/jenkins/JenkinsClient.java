/*
 * Builds and caches one shared Jenkins-backed CiFactory, which holds a JenkinsServer and a
 * JenkinsHttpClient made from the same URL and credentials. getClientInstance reuses the cached
 * instance while the URL, username and password all match, and builds a replacement when any of
 * them differs. Each factory method then passes the two clients, plus the config for folders and
 * jobs, to a new implementation object.
 */
package net.ixvelio.ci.internal.jenkins;

import com.offbytwo.jenkins.JenkinsServer;
import com.offbytwo.jenkins.client.JenkinsHttpClient;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;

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
	/**
	 * Volatile, so a thread that reads it outside the synchronized block sees a fully built
	 * instance.
	 */
	private static volatile JenkinsClient jenkinsClient=null;
	private JenkinsServer jenkinsServer;
	private JenkinsHttpClient jenkinsHttpClient;
	private CiConfig ciConfig;
	/**
	 * Cache key compared with List.equals, element by element; for example, the same URL and
	 * username with a different password do not match, so a new client is built.
	 */
	private final List<String> login;
	private JenkinsClient(CiConfig ciConfig) {		
		this.ciConfig=ciConfig;
		this.login=login(ciConfig);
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
		// Double-checked locking: the unsynchronized check skips the lock when the key matches,
		// and the second check stops two threads from both rebuilding.
		if(jenkinsClient==null || !jenkinsClient.login.equals(login(ciConfig))) {
			synchronized(JenkinsClient.class) {
				if(jenkinsClient==null || !jenkinsClient.login.equals(login(ciConfig))) {
					// 判断ciConfig是否合法
					if (StringUtils.isEmpty(ciConfig.getUsername())) {
						throw new CiException("jenkins.username.error","jenkins username is null");
					}
					if (StringUtils.isEmpty(ciConfig.getPassword())) {
						throw new CiException("jenkins.password.error","jenkins password is null");
					}
			
					// Replacing the shared instance leaves earlier callers holding the old client.
					jenkinsClient = new JenkinsClient(ciConfig);	
					
				}
			}
		}		
		return jenkinsClient;
	}
	private static List<String> login(CiConfig ciConfig) {
		return Arrays.asList(ciConfig.getUrl(), ciConfig.getUsername(), ciConfig.getPassword());
	}
	
	@Override
	public AbstractView ciView() {		
		// Every call returns a new implementation object; only the two clients are shared.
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
