// Stand-in for the host's malformed business object request.
package com.obviro.core.bom;

public class OWBOMRequestException extends OWBOMAPIException {

	private static final long serialVersionUID = 1L;

	public OWBOMRequestException(final String message) {
		super(message);
	}
}
