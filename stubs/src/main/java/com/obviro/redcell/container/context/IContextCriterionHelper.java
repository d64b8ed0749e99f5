// Stand-in for the host's context helper kinds: the constraint as SQL, as an inventory filter or as a
// Hibernate criterion on the listed entity's properties, as getConstraintType() says.
package com.obviro.redcell.container.context;

import com.obviro.redcell.rci.inventory.base.InvFilterCriteriaBaseNPC;

import java.util.List;
import java.util.Map;

import org.hibernate.criterion.Criterion;

public interface IContextCriterionHelper extends IContextHelper {

	StringBuilder getSQLConstraint(String tableName, String oidColumnName);

	InvFilterCriteriaBaseNPC getContextFilter();

	InvFilterCriteriaBaseNPC getContextFilter(Map<String, List<String>> contextItems);

	Criterion getContextCriterion();
}
