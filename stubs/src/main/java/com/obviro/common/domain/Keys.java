// Stand-in for the host's key helper: builds an entity's id from its key components.
package com.obviro.common.domain;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Keys {

	public static final String SEPARATOR = "|";

	private Keys() {
	}

	public static List<Object> of(final Object... components) {
		return new ArrayList<Object>(Arrays.asList(components));
	}

	/**
	 * The components joined with "|": an entity gives its id(), a value object its value(), anything else
	 * String.valueOf.
	 */
	public static String keyFor(final Object... components) {
		final StringBuilder key = new StringBuilder();
		for (final Object component : components) {
			if (key.length() > 0) {
				key.append(SEPARATOR);
			}
			key.append(render(component));
		}
		return key.toString();
	}

	private static String render(final Object component) {
		if (component instanceof SingleValueObject) {
			return String.valueOf(((SingleValueObject<?, ?>) component).value());
		}
		if (component != null && !(component instanceof Enum)) {
			try {
				final Method id = component.getClass().getMethod("id");
				if (id.getParameterCount() == 0 && id.getReturnType() == String.class) {
					return (String) id.invoke(component);
				}
			} catch (final NoSuchMethodException e) {
				// not an entity
			} catch (final ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		return String.valueOf(component);
	}
}
