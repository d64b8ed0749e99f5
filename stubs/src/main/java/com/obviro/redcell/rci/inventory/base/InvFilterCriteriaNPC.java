// Stand-in for the host's attribute criterion: the attribute ("OWOID" is the object's own OID) compared
// with a value (EQUAL) or a collection of values (IN); case-insensitive unless CASE_SENSITIVE is set.
package com.obviro.redcell.rci.inventory.base;

import com.obviro.redcell.inventory.base.InvObject;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;

public class InvFilterCriteriaNPC extends InvFilterCriteriaBaseNPC {

	private static final long serialVersionUID = 1L;

	private InvAttributeNPC attribute;
	private ComparativeOperator operator = ComparativeOperator.EQUAL;
	private Serializable value;
	private int properties;

	public void setAttribute(final InvAttributeNPC attribute) {
		this.attribute = attribute;
	}

	public void setOperator(final ComparativeOperator operator) {
		this.operator = operator;
	}

	public void setValue(final Serializable value) {
		this.value = value;
	}

	public void setProperties(final int properties) {
		this.properties = properties;
	}

	@Override
	public boolean accepts(final InvObject object) {
		final String name = attribute.getAttrName();
		final Object actual = "OWOID".equals(name) ? object.getOID() : object.readProperty(name);
		if (actual == null) {
			return false;
		}
		final Collection<?> wanted = operator == ComparativeOperator.IN && value instanceof Collection
		        ? (Collection<?>) value : Collections.singleton(value);
		final boolean caseSensitive = (properties & FilterCriteriaProperty.CASE_SENSITIVE.getValue()) != 0;
		for (final Object candidate : wanted) {
			final String text = String.valueOf(candidate);
			if (caseSensitive ? text.equals(String.valueOf(actual)) : text.equalsIgnoreCase(String.valueOf(actual))) {
				return true;
			}
		}
		return false;
	}
}
