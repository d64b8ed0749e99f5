// Stand-in for the host's business object query by OIDs.
package com.obviro.core.bom;

import com.obviro.common.utility.OWOID;

import java.util.List;

public class OWBOMQueryByOWOIDs {

	private final List<OWOID> oids;

	public OWBOMQueryByOWOIDs(final List<OWOID> oids) {
		this.oids = oids;
	}

	public List<OWOID> getOIDs() {
		return oids;
	}
}
