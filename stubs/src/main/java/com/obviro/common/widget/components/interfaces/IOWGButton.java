// Stand-in for the host's button widget as a form sees it.
package com.obviro.common.widget.components.interfaces;

public interface IOWGButton {
	void setToolTipText(String text);

	void setEnabled(boolean enabled);
}
