// Stand-in for the host's inventory filter criterion: decides whether a stored object matches.
package com.obviro.redcell.rci.inventory.base;

import com.obviro.redcell.inventory.base.InvObject;

import java.io.Serializable;

public abstract class InvFilterCriteriaBaseNPC implements Serializable {

	private static final long serialVersionUID = 1L;

	public abstract boolean accepts(InvObject object);
}
