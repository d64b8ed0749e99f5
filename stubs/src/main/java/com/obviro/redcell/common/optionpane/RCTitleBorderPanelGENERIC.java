// Stand-in for the host's titled-border panel: a Swing panel with a titled line border.
package com.obviro.redcell.common.optionpane;

import com.obviro.legacy.redcell.common.interfaces.IRCTitleBorderPanel;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class RCTitleBorderPanelGENERIC extends JPanel implements IRCTitleBorderPanel {

	private static final long serialVersionUID = 1L;

	private final TitledBorder border = BorderFactory.createTitledBorder("");

	public RCTitleBorderPanelGENERIC() {
		super(new BorderLayout());
		setBorder(border);
	}

	@Override
	public void setBorderTitle(final String title) {
		border.setTitle(title);
		revalidate();
		repaint();
	}
}
