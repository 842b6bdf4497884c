/*
 * Wraps a map of job parameter names to values; the tests fill it with a LinkedHashMap.
 */
package net.ixvelio.ci.model;

import java.util.Map;

/**
 * JobParameter
 */

public class JobParameter {
	private Map<String, String> parameters;

	public Map<String, String> getParameters() {
		return parameters;
	}

	public void setParameters(Map<String, String> parameters) {
		this.parameters = parameters;
	}
}
