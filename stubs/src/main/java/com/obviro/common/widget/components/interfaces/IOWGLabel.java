// Stand-in for the host's label widget as a form sees it.
package com.obviro.common.widget.components.interfaces;

public interface IOWGLabel {
	void setText(String text);

	void setToolTipText(String text);
}
