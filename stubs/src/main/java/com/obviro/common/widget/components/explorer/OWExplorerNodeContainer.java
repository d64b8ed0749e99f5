// Stand-in for the host's explorer node container: a node and its children, as rows and cells of a table.
package com.obviro.common.widget.components.explorer;

import java.util.ArrayList;
import java.util.List;

public class OWExplorerNodeContainer implements IOWExplorerNodeContainer {

	private final IOWExplorerNode node;
	private final List<IOWExplorerNodeContainer> children = new ArrayList<IOWExplorerNodeContainer>();

	public OWExplorerNodeContainer(final IOWExplorerNode node) {
		this.node = node;
	}

	/** A new node: its name, the text it shows, its value (e.g. the OID of a row) and its style. */
	public OWExplorerNodeContainer(final String name, final String text, final String value, final String styleId) {
		this(new OWExplorerNode());
		node.setName(name);
		node.setText(text);
		node.setValue(value);
		node.setStyleID(styleId);
	}

	@Override
	public IOWExplorerNode getNode() {
		return node;
	}

	@Override
	public List<IOWExplorerNodeContainer> getChildren() {
		return children;
	}

	@Override
	public void add(final IOWExplorerNodeContainer child) {
		children.add(child);
	}
}
