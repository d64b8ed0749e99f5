// Stand-in for the host's panel widget as a form sees it.
package com.obviro.common.widget.components.interfaces;

public interface IOWGStandardPanel {
	void setVisible(boolean visible);
}
