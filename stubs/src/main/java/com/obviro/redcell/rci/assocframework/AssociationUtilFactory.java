// Stand-in for the host's association service factory: connection associations are the inventory's links
// ("Redcell Physical Link", owner "RC"), looked up by the link and its A and Z ends.
package com.obviro.redcell.rci.assocframework;

import com.obviro.redcell.assocframework.CAssociationUtil;
import com.obviro.redcell.inventory.base.Inventory;

import java.util.ArrayList;
import java.util.List;

public final class AssociationUtilFactory {

	private static final String OWNER = "RC";

	private AssociationUtilFactory() {
	}

	public static ICAssociationUtil42 createCAssociationUtil() {
		return query -> {
			final List<CAssociationNPC> found = new ArrayList<CAssociationNPC>();
			if ((query.getAssocName() == null || Inventory.LINK_ASSOCIATION.equals(query.getAssocName()))
			        && (query.getAssocOwner() == null || OWNER.equals(query.getAssocOwner()))) {
				for (final CAssociationNPC association : new CAssociationUtil().getAssociations(query)) {
					if (query.getEntityZIds() == null || query.getEntityZIds().contains(association.getZOwoid().getOID())) {
						found.add(association);
					}
				}
			}
			query.setEntityList(found);
			return found;
		};
	}
}
