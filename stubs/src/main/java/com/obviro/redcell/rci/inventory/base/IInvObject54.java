// Stand-in for the host's inventory object: an entity of a type, with an OID and named properties (also read
// and set as transport attributes).
package com.obviro.redcell.rci.inventory.base;

import com.obviro.core.buscomp.datatransport.OWBCDTAttribute;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface IInvObject54 {
	String getOID();

	String getEntityType();

	Object readProperty(String name);

	void storeProperty(String name, Object value);

	/** An attribute per name, holding the property's value (null when it has none), by name. */
	default Map<String, OWBCDTAttribute> readAttributes(final List<String> names) {
		final Map<String, OWBCDTAttribute> attributes = new LinkedHashMap<String, OWBCDTAttribute>();
		for (final String name : names) {
			attributes.put(name, new OWBCDTAttribute(name, readProperty(name)));
		}
		return attributes;
	}

	/** Stores each attribute's value as the property of its name; null entries are skipped. */
	default void storeAttributes(final List<OWBCDTAttribute> attributes) {
		for (final OWBCDTAttribute attribute : attributes) {
			if (attribute != null) {
				storeProperty(attribute.getName(), attribute.getValue());
			}
		}
	}
}
