/*
 * Mutable bean holding the CI server's URL, login name, password and server type; the tests and
 * Example fill it with setters and hand it to CiFactoryBuilder.build.
 */
package net.ixvelio.ci;

import net.ixvelio.ci.enums.CiTypeEnum;

/**
 * CiConfig
 */

public class CiConfig {
	private String url;
	private String username;
	private String password;
	private CiTypeEnum ciType;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public CiTypeEnum getCiType() {
		return ciType;
	}

	public void setCiType(CiTypeEnum ciType) {
		this.ciType = ciType;
	}
}
