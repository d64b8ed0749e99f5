// Stand-in for the host's button widget: a Swing button that runs its form's trigger when pressed.
package com.obviro.common.widget.components;

import com.obviro.common.widget.components.interfaces.IOWGButton;

import javax.swing.JButton;

public class OWGButton extends JButton implements IOWGButton {

	private static final long serialVersionUID = 1L;

	/** A button named as the form's field; pressing it runs the trigger on the form it sits in. */
	public OWGButton(final String name, final String text, final String trigger) {
		super(text);
		setName(name);
		addActionListener(event -> {
			final OWFCParentPanel form = OWFCParentPanel.enclosingForm(this);
			if (form != null) {
				form.fireTrigger(trigger);
			}
		});
	}
}
