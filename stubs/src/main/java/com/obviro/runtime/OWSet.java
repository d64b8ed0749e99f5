// Stand-in for the host's typed set of values: a list of elements of one class.
package com.obviro.runtime;

import java.util.Collection;
import java.util.Vector;

public class OWSet<E> extends Vector<E> {

	private static final long serialVersionUID = 1L;

	public OWSet(final Class<?> elementType) {
	}

	public OWSet(final Class<?> elementType, final Collection<? extends E> elements) {
		super(elements);
	}
}
