// Stand-in for the host's explorer node: text, name, style id and value.
package com.obviro.common.widget.components.explorer;

public class OWExplorerNode implements IOWExplorerNode {

	private String text = "";
	private String name = "";
	private String styleId = "";
	private String value = "";

	@Override
	public String getText() {
		return text;
	}

	@Override
	public void setText(final String text) {
		this.text = text;
	}

	@Override
	public void setName(final String name) {
		this.name = name;
	}

	@Override
	public void setStyleID(final String styleId) {
		this.styleId = styleId;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public void setValue(final String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return text;
	}
}
