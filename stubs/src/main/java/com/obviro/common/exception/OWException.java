// Stand-in for the host's checked application exception.
package com.obviro.common.exception;

public class OWException extends Exception {

	private static final long serialVersionUID = 1L;

	public OWException(final String message) {
		super(message);
	}
}
