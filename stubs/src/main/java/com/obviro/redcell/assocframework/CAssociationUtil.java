// Stand-in for the host's connection associations: each inventory Link joins the OIDs its A and Z end
// attributes name, as a "Link" association that is the Link object itself.
package com.obviro.redcell.assocframework;

import com.obviro.common.exception.OWException;
import com.obviro.common.exception.OWRemoteException;
import com.obviro.common.utility.OWOID;
import com.obviro.redcell.inventory.base.InvObject;
import com.obviro.redcell.inventory.base.Inventory;
import com.obviro.redcell.rci.assocframework.CAssociationDefNPC;
import com.obviro.redcell.rci.assocframework.CAssociationNPC;
import com.obviro.redcell.rci.assocframework.IEGetCAssociations;

import java.util.ArrayList;
import java.util.List;

public class CAssociationUtil {

	/** The associations that match every part of the query that is set. */
	public List<CAssociationNPC> getAssociations(final IEGetCAssociations query) throws OWRemoteException, OWException {
		final CAssociationDefNPC definition = new CAssociationDefNPC(Inventory.LINK);
		final List<CAssociationNPC> associations = new ArrayList<CAssociationNPC>();
		for (final InvObject link : Inventory.objects(Inventory.LINK)) {
			final String a = (String) link.readProperty(Inventory.LINK_A);
			final String z = (String) link.readProperty(Inventory.LINK_Z);
			if (a != null && z != null && (query.getEntityIds() == null || query.getEntityIds().contains(link.getOID()))
			        && (query.getEntityAIds() == null || query.getEntityAIds().contains(a))
			        && (query.getEntityZIds() == null || query.getEntityZIds().contains(z))) {
				associations.add(new CAssociationNPC(definition, link.getHandle(), new OWOID(a), new OWOID(z)));
			}
		}
		return associations;
	}
}
