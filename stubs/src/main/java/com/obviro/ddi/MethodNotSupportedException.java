// Stand-in for the host's device driver error: the device does not support the asked method (checked).
package com.obviro.ddi;

public class MethodNotSupportedException extends Exception {
	private static final long serialVersionUID = 1L;

	public MethodNotSupportedException(final String message) {
		super(message);
	}
}
