// Stand-in for the host's data context: the entity type and the OIDs of the objects selected for a list view.
package com.obviro.redcell.container.context;

import java.util.List;

public interface IDataContext {

	String getEntityType();

	List<String> getContextItems();
}
