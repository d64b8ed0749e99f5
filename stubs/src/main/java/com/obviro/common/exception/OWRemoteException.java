// Stand-in for the host's checked exception of a failed server call (not an OWException: callers catch both).
package com.obviro.common.exception;

public class OWRemoteException extends Exception {

	private static final long serialVersionUID = 1L;

	public OWRemoteException(final String message) {
		super(message);
	}
}
