// Stand-in for the host's inventory (DSI) failure: an operation on an inventory entity that cannot be done.
package com.obviro.redcell.interfaces.dsi;

public class DSIException extends Exception {

	private static final long serialVersionUID = 1L;

	public DSIException(final String message) {
		super(message);
	}
}
