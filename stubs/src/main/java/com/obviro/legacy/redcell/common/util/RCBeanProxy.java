// Stand-in for the host's bean proxy: an inventory object (by OID) as the client reads it, its attributes by
// short name ("Name"; a group's "Entities" are its members as proxies, none for a dynamic group), or a new
// object not in the inventory yet (no OID) that only holds the values set on it (e.g. a schedule).
package com.obviro.legacy.redcell.common.util;

import com.obviro.common.utility.OWOID;
import com.obviro.redcell.inventory.base.InvObject;
import com.obviro.redcell.inventory.base.Inventory;
import com.obviro.runtime.OWSet;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class RCBeanProxy implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String rcClass;
	private final OWOID rcOid;
	/** The inventory object, read when the proxy was made; null for a new object. */
	private final InvObject object;
	private final Map<String, Object> values = new ConcurrentHashMap<String, Object>();

	/** A new object of the class, not in the inventory. */
	public RCBeanProxy(final String rcClass) {
		this.rcClass = rcClass;
		this.rcOid = null;
		this.object = null;
	}

	RCBeanProxy(final InvObject object) {
		this.rcClass = Inventory.PREFIX + object.getEntityType();
		this.rcOid = object.getHandle();
		this.object = object;
	}

	public OWOID getRCOID() {
		return rcOid;
	}

	public String getRCClass() {
		return rcClass;
	}

	/** A value set on the proxy, else the inventory object's attribute of that short name; null if none. */
	public Object get(final String name) {
		final Object value = values.get(name);
		if (value != null || object == null) {
			return value;
		}
		if ("Entities".equals(name)) {
			return getAsVector(name);
		}
		return object.readProperty(Inventory.PREFIX + object.getEntityType() + "_" + name);
	}

	public String getAsString(final String name) {
		final Object value = get(name);
		return value == null ? null : String.valueOf(value);
	}

	/** A list value as a vector; a group's "Entities" are its members (null when it lists none: a dynamic group). */
	public Vector<?> getAsVector(final String name) {
		if ("Entities".equals(name) && object != null && !values.containsKey(name)) {
			final Object members = object.readProperty(Inventory.PREFIX + object.getEntityType() + "_Members");
			if (!(members instanceof List)) {
				return null;
			}
			final OWSet<OWOID> oids = new OWSet<OWOID>(OWOID.class);
			for (final Object member : (List<?>) members) {
				oids.add(new OWOID(String.valueOf(member)));
			}
			return RCBeanProxyUtil.getProxysByOIDs(oids);
		}
		final Object value = get(name);
		return value instanceof List ? new Vector<Object>((List<?>) value) : null;
	}

	/** Sets a value on the proxy (the inventory object is not changed). */
	public void set(final String name, final Object value) {
		if (value == null) {
			values.remove(name);
		} else {
			values.put(name, value);
		}
	}

	@Override
	public String toString() {
		final String name = getAsString("Name");
		return (rcOid == null ? "new " + rcClass : rcOid.getOID()) + (name == null ? "" : " (" + name + ")");
	}
}
