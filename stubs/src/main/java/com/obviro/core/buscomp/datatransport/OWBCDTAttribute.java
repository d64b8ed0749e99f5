// Stand-in for the host's transport attribute: an inventory object's attribute (name and value) read to be set.
package com.obviro.core.buscomp.datatransport;

import java.io.Serializable;

public class OWBCDTAttribute implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;
	private Object value;

	public OWBCDTAttribute(final String name, final Object value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(final Object value) {
		this.value = value;
	}
}
