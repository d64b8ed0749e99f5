// Stand-in for the host's context helper: bound by the name of the listed entity, it narrows that entity's list
// view to what relates to the selected inventory object.
package com.obviro.redcell.container.context;

import java.io.Serializable;

public interface IContextHelper extends Serializable {

	void initializeContext(IDataContext context, String userOid);

	ConstraintType getConstraintType();

	DomainConstraintType getDomainConstraintType();

	/** The entity types of the selected objects this helper narrows for. */
	String[] getSupportedContextEntityTypes();
}
