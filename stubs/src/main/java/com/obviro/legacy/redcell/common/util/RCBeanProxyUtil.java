// Stand-in for the host's bean proxy helper: proxies of the inventory objects with the given OIDs.
package com.obviro.legacy.redcell.common.util;

import com.obviro.redcell.inventory.base.InvObject;
import com.obviro.redcell.inventory.base.Inventory;
import com.obviro.runtime.OWSet;

import java.util.Vector;

public final class RCBeanProxyUtil {

	/** The entity type of the inventory's equipment groups. */
	static final String GROUP = "Group";

	private RCBeanProxyUtil() {
	}

	/** A proxy per OID (OWOID or text) of an object in the inventory, in order; unknown OIDs are left out. */
	public static Vector<RCBeanProxy> getProxysByOIDs(final OWSet<?> oids) {
		final Vector<RCBeanProxy> proxys = new Vector<RCBeanProxy>();
		for (final Object oid : oids) {
			final InvObject object = oid == null ? null : Inventory.get(String.valueOf(oid));
			if (object != null) {
				proxys.add(new RCBeanProxy(object));
			}
		}
		return proxys;
	}
}
