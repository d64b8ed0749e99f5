// Stand-in for the host's label widget: a Swing label.
package com.obviro.common.widget.components;

import com.obviro.common.widget.components.interfaces.IOWGLabel;

import javax.swing.JLabel;

public class OWGLabel extends JLabel implements IOWGLabel {

	private static final long serialVersionUID = 1L;

	public OWGLabel(final String name, final String text) {
		super(text);
		setName(name);
	}
}
