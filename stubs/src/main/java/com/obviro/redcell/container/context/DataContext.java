// Stand-in for the host's data context as the host builds it: the selected objects' entity type and OIDs.
package com.obviro.redcell.container.context;

import java.util.ArrayList;
import java.util.List;

public final class DataContext implements IDataContext {

	private final String entityType;
	private final List<String> contextItems;

	public DataContext(final String entityType, final List<String> contextItems) {
		this.entityType = entityType;
		this.contextItems = new ArrayList<String>(contextItems);
	}

	@Override
	public String getEntityType() {
		return entityType;
	}

	@Override
	public List<String> getContextItems() {
		return contextItems;
	}

	@Override
	public String toString() {
		return entityType + " " + contextItems;
	}
}
