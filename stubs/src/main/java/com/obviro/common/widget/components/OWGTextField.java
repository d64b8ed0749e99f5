// Stand-in for the host's text field widget: a Swing text field.
package com.obviro.common.widget.components;

import com.obviro.common.widget.components.interfaces.IOWGTextField;

import javax.swing.JTextField;

public class OWGTextField extends JTextField implements IOWGTextField {

	private static final long serialVersionUID = 1L;

	public OWGTextField(final String name, final int columns) {
		super(columns);
		setName(name);
	}
}
