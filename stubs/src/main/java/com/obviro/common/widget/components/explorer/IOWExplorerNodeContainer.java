// Stand-in for the host's explorer node container: a node with its child containers (a row and its cells).
package com.obviro.common.widget.components.explorer;

import java.util.List;

public interface IOWExplorerNodeContainer {
	IOWExplorerNode getNode();

	/** The child containers, in order (the list itself, so that removing from it removes the child). */
	List<IOWExplorerNodeContainer> getChildren();

	void add(IOWExplorerNodeContainer child);
}
