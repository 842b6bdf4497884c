/*
 * Unchecked exception that carries an error code beside its message; the tests tell failures apart
 * by getCode().
 */
package net.ixvelio.ci.exception;

/**
 * CiException
 */

public class CiException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	private String code;

	public CiException(String code, String message) {
		super(message);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
