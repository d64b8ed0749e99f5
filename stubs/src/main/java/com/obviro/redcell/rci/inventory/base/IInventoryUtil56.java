// Stand-in for the host's inventory utility: building filter criteria.
package com.obviro.redcell.rci.inventory.base;

public interface IInventoryUtil56 {
	InvFilterCriteriaGroupNPC createGroupFilterCriteria(ConcatOperator operator);
}
