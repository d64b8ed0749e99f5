// Stand-in for the host's inventory entity type definition: its name.
package com.obviro.redcell.rci.inventory.base;

import java.io.Serializable;

public class InvEntityTypeNPC implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;

	public InvEntityTypeNPC(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
