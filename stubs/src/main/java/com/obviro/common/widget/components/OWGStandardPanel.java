// Stand-in for the host's panel widget: a Swing panel with a layout.
package com.obviro.common.widget.components;

import com.obviro.common.widget.components.interfaces.IOWGStandardPanel;

import java.awt.LayoutManager;

import javax.swing.JPanel;

public class OWGStandardPanel extends JPanel implements IOWGStandardPanel {

	private static final long serialVersionUID = 1L;

	public OWGStandardPanel(final String name, final LayoutManager layout) {
		super(layout);
		setName(name);
	}
}
