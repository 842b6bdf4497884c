/*
 * Checks a CiConfig and returns the matching CiFactory. A null or jenkins type yields the shared
 * Jenkins client.
 */
package net.ixvelio.ci;

import net.ixvelio.ci.enums.CiTypeEnum;
import net.ixvelio.ci.exception.CiException;
import net.ixvelio.ci.internal.jenkins.JenkinsClient;

import org.apache.commons.lang3.StringUtils;

public class CiFactoryBuilder {

	public CiFactory build(CiConfig ciConfig) {
		// 判断ciConfig是否正确
		if (ciConfig == null) {
			throw new CiException("ciConfig.error","ciConfig is null");
			
		} 
		// Empty means null or zero-length, as StringUtils.isEmpty defines it.
		if (StringUtils.isEmpty(ciConfig.getUrl())) {
			throw new CiException("ciConfig.url.error","ciConfig url is null");
		}
		if(CiTypeEnum.jenkins==ciConfig.getCiType() || ciConfig.getCiType()==null ) {
			//jenkins实现类
			return JenkinsClient.getClientInstance(ciConfig);
		}
		// Any other type, including gitlab, falls through to null.
		return null;
	}
}
