// Stand-in for the host's inventory definition manager: attribute and entity type definitions.
package com.obviro.redcell.rci.inventory.base;

public interface IDSDefinitionMgr57 {
	InvAttributeNPC getInvAttribute(String attrName);

	InvEntityTypeNPC getInvEntityType(String name);

	/** The entity type of a bean class ("RedCell.Config.<type>"). */
	default String getEntityType(final String className) {
		return className == null ? null : className.substring(className.lastIndexOf('.') + 1);
	}
}
