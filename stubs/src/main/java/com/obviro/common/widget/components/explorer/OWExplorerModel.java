// Stand-in for the host's explorer model: a root container and the styles of a data widget.
package com.obviro.common.widget.components.explorer;

import java.util.ArrayList;
import java.util.List;

public class OWExplorerModel {

	private final IOWExplorerNodeContainer root = new OWExplorerNodeContainer(new OWExplorerNode());
	private final List<OWExplorerStyleInfo> styles = new ArrayList<OWExplorerStyleInfo>();

	public IOWExplorerNodeContainer getRoot() {
		return root;
	}

	public void addStyle(final OWExplorerStyleInfo style) {
		styles.add(style);
	}

	/** The styles, in the order added. */
	public List<OWExplorerStyleInfo> getStyles() {
		return styles;
	}
}
