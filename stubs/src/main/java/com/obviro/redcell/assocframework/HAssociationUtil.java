// Stand-in for the host's containment associations: the inventory's parent-child tree (equipment, cards,
// ports, interfaces).
package com.obviro.redcell.assocframework;

import com.obviro.common.exception.OWException;
import com.obviro.common.exception.OWRemoteException;
import com.obviro.common.utility.OWOID;
import com.obviro.redcell.inventory.base.InvObject;
import com.obviro.redcell.inventory.base.Inventory;
import com.obviro.redcell.rci.assocframework.HAssociationNPC;
import com.obviro.redcell.rci.assocframework.IEGetHParent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HAssociationUtil {

	/** Each object's direct parent, by object OID; objects with none are left out. */
	public Map<String, String> getParentOIDs(final List<String> oids, final boolean includeAll)
	        throws OWException, OWRemoteException {
		final Map<String, String> parents = new HashMap<String, String>();
		for (final String oid : oids) {
			final InvObject object = Inventory.get(oid);
			if (object != null && object.getParentOid() != null) {
				parents.put(oid, object.getParentOid());
			}
		}
		return parents;
	}

	/** The top of the object's containment tree, keyed by the object's OID; none for an object at the top. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Map getParentRoot(final IEGetHParent query) throws OWException, OWRemoteException {
		final Map roots = new HashMap();
		final String oid = query.getEntityId().toString();
		InvObject root = Inventory.get(oid);
		while (root != null && root.getParentOid() != null) {
			final InvObject parent = Inventory.get(root.getParentOid());
			if (parent == null) {
				break;
			}
			root = parent;
		}
		if (root != null && !oid.equals(root.getOID())) {
			roots.put(oid, new HAssociationNPC(root.getHandle()));
		}
		return roots;
	}

	/** The objects the object contains: directly, or at any depth when recursive. */
	public List<OWOID> getChildOWOIDs(final OWOID oid, final boolean recursive) throws OWException, OWRemoteException {
		final List<OWOID> children = new ArrayList<OWOID>();
		for (final String child : Inventory.children(oid.toString())) {
			children.add(new OWOID(child));
			if (recursive) {
				children.addAll(getChildOWOIDs(new OWOID(child), true));
			}
		}
		return children;
	}
}
