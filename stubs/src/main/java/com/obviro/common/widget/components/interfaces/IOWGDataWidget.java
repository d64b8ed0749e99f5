// Stand-in for the host's data widget as a form sees it: a table whose rows are the root's node containers.
package com.obviro.common.widget.components.interfaces;

import com.obviro.common.widget.components.explorer.IOWExplorerNodeContainer;

public interface IOWGDataWidget {
	IOWExplorerNodeContainer getRoot();

	/** Adds a row and shows it. */
	void addNodeToRoot(IOWExplorerNodeContainer row);

	void clearNodes();

	/** Shows the rows as the root holds them now. */
	void refresh();

	/** The selected rows (empty when none). */
	IOWExplorerNodeContainer[] getSelectedRowNodeContainers();

	void removeSelectedNodes();
}
