// Stand-in for the host's explorer node: the text a table cell or header shows, its name, style and value.
package com.obviro.common.widget.components.explorer;

public interface IOWExplorerNode {
	String getText();

	void setText(String text);

	void setName(String name);

	void setStyleID(String styleId);

	String getValue();

	void setValue(String value);
}
