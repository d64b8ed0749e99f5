// Stand-in for the host's inventory query result: rows of attribute values by entity id, and the attribute
// definitions of a result put together by hand.
package com.obviro.redcell.rci.inventory.base;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;

public interface IInvData57 extends Serializable {
	InvDataNPC getDataValues();

	/** The attributes the values added are of. */
	void setInvAttributes(Set<InvAttributeNPC> attributes);

	/** A value of a declared attribute in the row of the entity id (the row is made if new). */
	void addDataValue(String entityId, String attrName, Object value, boolean flag);

	/** The rows' entity ids, shorter ones first, then in alphabetical order ("2" before "10"). */
	default Set<String> getEntityIds() {
		final Set<String> ids = new TreeSet<String>(Comparator.comparingInt(String::length).thenComparing(id -> id));
		ids.addAll(getDataValues().getInvDataEntityNPCs().keySet());
		return ids;
	}

	/** The value of the attribute in the row, or null. */
	default InvAttributeDataNPC getInvAttributeData(final String entityId, final String attrName, final String owner) {
		final InvDataEntityNPC row = getDataValues().getInvDataEntityNPCs().get(entityId);
		return row == null ? null : row.getInvAttributeDataNPCs().get(owner + ":" + attrName);
	}
}
