// Stand-in for the host visualizer's graph element: anything in a graph view, known by its id.
package com.obviro.visualizer.interfaces.dto;

import java.util.Map;

public abstract class VBaseElement {

	private String id;

	protected VBaseElement(final String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setId(final String id) {
		this.id = id;
	}

	@Override
	public boolean equals(final Object obj) {
		return obj != null && obj.getClass() == getClass() && String.valueOf(id).equals(((VBaseElement) obj).id);
	}

	@Override
	public int hashCode() {
		return String.valueOf(id).hashCode();
	}

	/** " key=value" for each value that is set. */
	static String fields(final Object... keysAndValues) {
		final StringBuilder text = new StringBuilder();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			final Object value = keysAndValues[i + 1];
			if (value != null && !(value instanceof Map && ((Map<?, ?>) value).isEmpty())) {
				text.append(' ').append(keysAndValues[i]).append('=').append(value);
			}
		}
		return text.toString();
	}
}
