// Stand-in for the host's inventory definition manager: attribute and entity type definitions.
package com.obviro.redcell.rci.inventory.base;

public interface IDSDefinitionMgr57 {
	InvAttributeNPC getInvAttribute(String attrName);

	InvEntityTypeNPC getInvEntityType(String name);
}
