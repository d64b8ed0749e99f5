// Stand-in for the host's device driver error: the device's driver lacks the asked service interface (checked).
package com.obviro.ddi;

public class InterfaceNotSupportedException extends Exception {
	private static final long serialVersionUID = 1L;

	public InterfaceNotSupportedException(final String message) {
		super(message);
	}
}
