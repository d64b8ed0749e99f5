// Stand-in for the host's summary text of a referenced inventory object.
package com.obviro.redcell.rci.inventory.base;

import java.io.Serializable;

public class InvDataSummaryNPC implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String text;

	public InvDataSummaryNPC(final String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
