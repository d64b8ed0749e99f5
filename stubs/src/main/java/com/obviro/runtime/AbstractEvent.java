// Stand-in for the host's rule event (parameter set): a serializable bean the rule reads and fills in.
package com.obviro.runtime;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

public abstract class AbstractEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The class name and each field with its value, as the job log and the host's start show it. */
	@Override
	public String toString() {
		final StringBuilder text = new StringBuilder(getClass().getSimpleName()).append('{');
		String separator = "";
		for (Class<?> c = getClass(); c != AbstractEvent.class; c = c.getSuperclass()) {
			for (final Field field : c.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers())) {
					field.setAccessible(true);
					Object value;
					try {
						value = field.get(this);
					} catch (final IllegalAccessException e) {
						value = "?";
					}
					text.append(separator).append(field.getName()).append('=')
					        .append(value instanceof Object[] ? Arrays.deepToString((Object[]) value) : value);
					separator = ", ";
				}
			}
		}
		return text.append('}').toString();
	}
}
