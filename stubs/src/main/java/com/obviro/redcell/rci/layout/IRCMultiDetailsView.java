// Stand-in for the host's details view that is told of a selection of several objects.
package com.obviro.redcell.rci.layout;

import java.util.List;

public interface IRCMultiDetailsView {
	void rowsSelected(List objects);
}
