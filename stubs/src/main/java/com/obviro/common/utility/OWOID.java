// Stand-in for the host's object identifier: an OID string, compared by value.
package com.obviro.common.utility;

import java.io.Serializable;

/**
 * Equality, hashing, ordering and text all come from the OID string alone.
 */
public final class OWOID implements Serializable, Comparable<OWOID> {

	private static final long serialVersionUID = 1L;

	private final String oid;

	public OWOID(final String oid) {
		this.oid = oid;
	}

	public String getOID() {
		return oid;
	}

	@Override
	public boolean equals(final Object obj) {
		return obj instanceof OWOID && oid.equals(((OWOID) obj).oid);
	}

	@Override
	public int hashCode() {
		return oid.hashCode();
	}

	@Override
	public int compareTo(final OWOID other) {
		return oid.compareTo(other.oid);
	}

	@Override
	public String toString() {
		return oid;
	}
}
