// Stand-in for the host's business object: a handle (its OID) and named properties.
package com.obviro.runtime;

import com.obviro.common.utility.OWOID;

public interface IOWBean {
	OWOID getHandle();

	void storeProperty(String name, Object value);

	/** True for a bean not stored yet; an inventory object is never one. */
	default boolean isNewInstance() {
		return false;
	}
}
