// Stand-in for the host's group of filter criteria, all of which must match (AND). The list is raw: the
// callers hand in a list and add criteria of several kinds to it.
package com.obviro.redcell.rci.inventory.base;

import com.obviro.redcell.inventory.base.InvObject;

import java.util.ArrayList;
import java.util.List;

public class InvFilterCriteriaGroupNPC extends InvFilterCriteriaBaseNPC {

	private static final long serialVersionUID = 1L;

	@SuppressWarnings("rawtypes")
	private List criteria = new ArrayList();

	public InvFilterCriteriaGroupNPC(final ConcatOperator operator) {
		// AND is the only operator the host offers here
	}

	@SuppressWarnings("rawtypes")
	public void setCriteria(final List criteria) {
		this.criteria = criteria;
	}

	@SuppressWarnings("rawtypes")
	public List getCriteria() {
		return criteria;
	}

	@Override
	public boolean accepts(final InvObject object) {
		for (final Object criterion : criteria) {
			if (!((InvFilterCriteriaBaseNPC) criterion).accepts(object)) {
				return false;
			}
		}
		return true;
	}
}
