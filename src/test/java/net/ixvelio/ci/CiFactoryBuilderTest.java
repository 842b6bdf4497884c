/*
 * Checks that CiFactoryBuilder.build rejects a null or incomplete CiConfig with a CiException
 * whose code names the failed check.
 */
package net.ixvelio.ci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import net.ixvelio.ci.exception.CiException;

import org.junit.Test;

/**
 * The config checks.
 */
public class CiFactoryBuilderTest {

	@Test
	public void rejectsIncompleteConfig() {
		assertRejected(null, "ciConfig.error");
		CiConfig ciConfig = new CiConfig();
		assertRejected(ciConfig, "ciConfig.url.error");
		ciConfig.setUrl("http://127.0.0.1:1");
		// The password is set while the username stays null, so the username check fails; the
		// empty password set afterwards shows that an empty value fails too.
		ciConfig.setPassword("secret");
		assertRejected(ciConfig, "jenkins.username.error");
		ciConfig.setUsername("admin");
		ciConfig.setPassword("");
		assertRejected(ciConfig, "jenkins.password.error");
	}

	private static void assertRejected(CiConfig ciConfig, String code) {
		try {
			new CiFactoryBuilder().build(ciConfig);
			fail("built with " + code);
		} catch (CiException e) {
			assertEquals(code, e.getCode());
		}
	}
}
