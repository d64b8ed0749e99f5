// Stand-in for the host's text field widget as a form sees it.
package com.obviro.common.widget.components.interfaces;

public interface IOWGTextField {
	String getText();

	void setText(String text);
}
