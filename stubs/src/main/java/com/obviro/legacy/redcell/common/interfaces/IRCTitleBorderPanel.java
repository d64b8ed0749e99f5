// Stand-in for the host's panel with a titled border.
package com.obviro.legacy.redcell.common.interfaces;

public interface IRCTitleBorderPanel {
	void setBorderTitle(String title);
}
