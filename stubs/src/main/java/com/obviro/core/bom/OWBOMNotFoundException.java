// Stand-in for the host's business object look-up that found nothing.
package com.obviro.core.bom;

public class OWBOMNotFoundException extends OWBOMAPIException {

	private static final long serialVersionUID = 1L;

	public OWBOMNotFoundException(final String message) {
		super(message);
	}
}
