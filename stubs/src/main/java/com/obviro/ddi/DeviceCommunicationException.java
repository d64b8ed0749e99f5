// Stand-in for the host's device driver error: the device could not be reached (a kind of interaction error).
package com.obviro.ddi;

public class DeviceCommunicationException extends DeviceInteractionException {
	private static final long serialVersionUID = 1L;

	public DeviceCommunicationException(final String message) {
		super(message);
	}
}
