// Stand-in for the host's attribute/value pair: an attribute name with its new value and, when known, its old one.
package com.obviro.common.utility;

import java.io.Serializable;

public class OWAttributeValuePair implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String attributeName;
	private final Object newValue;
	private final Object oldValue;

	public OWAttributeValuePair(final String attributeName, final Object value) {
		this(attributeName, value, null);
	}

	public OWAttributeValuePair(final String attributeName, final Object newValue, final Object oldValue) {
		this.attributeName = attributeName;
		this.newValue = newValue;
		this.oldValue = oldValue;
	}

	public String getAttributeName() {
		return attributeName;
	}

	public Object getNewValue() {
		return newValue;
	}

	public Object getOldValue() {
		return oldValue;
	}

	@Override
	public String toString() {
		return attributeName + "=" + newValue;
	}
}
