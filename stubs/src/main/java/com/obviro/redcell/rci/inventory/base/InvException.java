// Stand-in for the host's inventory exception: a failed inventory look-up or save.
package com.obviro.redcell.rci.inventory.base;

public class InvException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvException(final String message) {
		super(message);
	}
}
