// Stand-in for the host's text area widget: a Swing text area.
package com.obviro.common.widget.components;

import com.obviro.common.widget.components.interfaces.IOWGTextArea;

import javax.swing.JTextArea;

public class OWGTextArea extends JTextArea implements IOWGTextArea {

	private static final long serialVersionUID = 1L;

	public OWGTextArea(final String name, final int rows, final int columns) {
		super(rows, columns);
		setName(name);
		setLineWrap(true);
		setEditable(false);
	}
}
