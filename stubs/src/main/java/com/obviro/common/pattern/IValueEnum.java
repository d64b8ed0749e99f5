// Stand-in for the host's enum with a stored code.
package com.obviro.common.pattern;

public interface IValueEnum<V> {
	V value();

	final class Resolver {
		private Resolver() {
		}

		/** The constant whose value() equals value, or null. */
		public static <V, E extends Enum<E> & IValueEnum<V>> E resolve(final Class<E> type, final V value) {
			for (final E constant : type.getEnumConstants()) {
				if (constant.value().equals(value)) {
					return constant;
				}
			}
			return null;
		}
	}
}
