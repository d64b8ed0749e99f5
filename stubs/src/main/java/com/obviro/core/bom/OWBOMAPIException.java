// Stand-in for the host's business object API failure.
package com.obviro.core.bom;

public class OWBOMAPIException extends Exception {

	private static final long serialVersionUID = 1L;

	public OWBOMAPIException(final String message) {
		super(message);
	}
}
