// Stand-in for the host's number spinner widget: a Swing spinner of whole numbers in a range.
package com.obviro.common.widget.components;

import com.obviro.common.widget.components.interfaces.IOWGSpinner;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class OWGSpinner extends JPanel implements IOWGSpinner {

	private static final long serialVersionUID = 1L;

	private final SpinnerNumberModel model;

	public OWGSpinner(final String name, final int value, final int minimum, final int maximum) {
		super(new BorderLayout());
		setName(name);
		model = new SpinnerNumberModel(value, minimum, maximum, 1);
		final JSpinner spinner = new JSpinner(model);
		spinner.setName(name);
		((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().setColumns(String.valueOf(maximum).length());
		add(spinner, BorderLayout.CENTER);
	}

	@Override
	public int getValue() {
		return model.getNumber().intValue();
	}

	/** Sets the value; one outside the range is refused. */
	public void setValue(final int value) {
		if (value < ((Number) model.getMinimum()).intValue() || value > ((Number) model.getMaximum()).intValue()) {
			throw new IllegalArgumentException(getName() + " takes " + model.getMinimum() + " to " + model.getMaximum());
		}
		model.setValue(value);
	}
}
