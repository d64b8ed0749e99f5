// Stand-in for the host's device driver error: a device answered with an error or not as expected.
package com.obviro.ddi;

public class DeviceInteractionException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public DeviceInteractionException(final String message) {
		super(message);
	}
}
