// Stand-in for the host's persistent set of value enums: one bit per element's value(), kept in the
// persistent property "value" (a number, 0 when empty). Adding, removing and testing work on the bits alone;
// iterating needs the element type, which a set loaded from the database gets through setElementType.
package com.obviro.common.pattern;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.persistence.Embeddable;
import javax.persistence.Transient;

@Embeddable
public class ValueEnumSet<E extends Enum<E> & IValueEnum<Integer>> extends AbstractSet<E> implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer value = 0;

	@Transient
	private Class<E> elementType;

	/** For Hibernate. */
	protected ValueEnumSet() {
	}

	public ValueEnumSet(final Class<E> elementType) {
		this.elementType = elementType;
	}

	public void setElementType(final Class<E> elementType) {
		this.elementType = elementType;
	}

	@Override
	public boolean add(final E element) {
		final int bits = bits();
		value = bits | bit(element);
		return value != bits;
	}

	@Override
	public boolean remove(final Object element) {
		final int bits = bits();
		if (element instanceof IValueEnum) {
			value = bits & ~bit((IValueEnum<?>) element);
		}
		return value != bits;
	}

	@Override
	public boolean contains(final Object element) {
		return element instanceof IValueEnum && (bits() & bit((IValueEnum<?>) element)) != 0;
	}

	@Override
	public int size() {
		return Integer.bitCount(bits());
	}

	@Override
	public Iterator<E> iterator() {
		if (elementType == null) {
			throw new IllegalStateException("The element type of the set is not known");
		}
		final List<E> elements = new ArrayList<E>();
		for (final E constant : elementType.getEnumConstants()) {
			if (contains(constant)) {
				elements.add(constant);
			}
		}
		return Collections.unmodifiableList(elements).iterator();
	}

	@Override
	public int hashCode() {
		return bits();
	}

	/** The elements by name, or by value while the element type is not known. */
	@Override
	public String toString() {
		if (elementType != null) {
			return super.toString();
		}
		final List<Integer> values = new ArrayList<Integer>();
		for (int i = 0; i < Integer.SIZE; i++) {
			if ((bits() & 1 << i) != 0) {
				values.add(i);
			}
		}
		return values.toString();
	}

	private int bits() {
		return value == null ? 0 : value;
	}

	private static int bit(final IValueEnum<?> element) {
		return 1 << ((Integer) element.value());
	}
}
