// Stand-in for the host's group look-up: the equipment in groups, following groups nested in groups; an
// equipment OID given in place of a group stands for itself.
package com.obviro.redcell.inventory.group;

import com.obviro.common.utility.OWOID;
import com.obviro.core.bom.IOWBOMClient;
import com.obviro.redcell.inventory.base.InvObject;
import com.obviro.redcell.inventory.base.Inventory;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class RCGroupFilterUtil {

	/** The group OIDs may be OWOIDs or strings. */
	public Set<OWOID> getEquipmentOidsForGroupOids(final List<?> groupOids, final int groupType,
	        final boolean dynamicOnly, final IOWBOMClient bomClient, final Object txn) {
		final Set<OWOID> equipment = new LinkedHashSet<OWOID>();
		final Set<String> seen = new LinkedHashSet<String>();
		for (final Object groupOid : groupOids) {
			collect(String.valueOf(groupOid), equipment, seen);
		}
		return equipment;
	}

	private static void collect(final String oid, final Set<OWOID> equipment, final Set<String> seen) {
		final InvObject object = Inventory.get(oid);
		if (object == null || !seen.add(oid)) {
			return;
		}
		if ("EquipmentManager".equals(object.getEntityType())) {
			equipment.add(new OWOID(oid));
			return;
		}
		final Object members = object.readProperty(Inventory.PREFIX + object.getEntityType() + "_Members");
		if (members instanceof List) {
			for (final Object member : (List<?>) members) {
				collect(String.valueOf(member), equipment, seen);
			}
		}
	}
}
