// Stand-in for the host's details view that is told when it closes.
package com.obviro.redcell.rci.layout;

public interface IRCDetailsViewNeedsCloseEvent {
	void close();
}
