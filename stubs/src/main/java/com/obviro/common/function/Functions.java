// Stand-in for the host's function helpers: grouping and mapping collections.
package com.obviro.common.function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Functions {

	private Functions() {
	}

	/** Groups the items by key, in encounter order. */
	public static <K, V> Map<K, List<V>> groupBy(final Iterable<? extends V> items, final IFunction<? super V, ? extends K> key) {
		final Map<K, List<V>> groups = new LinkedHashMap<K, List<V>>();
		for (final V item : items) {
			groups.computeIfAbsent(key.apply(item), k -> new ArrayList<V>()).add(item);
		}
		return groups;
	}

	/** Groups the items' values by the items' keys, in encounter order. */
	public static <T, K, V> Map<K, List<V>> groupBy(final Iterable<? extends T> items, final IFunction<? super T, ? extends K> key,
	        final IFunction<? super T, ? extends V> value) {
		final Map<K, List<V>> groups = new LinkedHashMap<K, List<V>>();
		for (final T item : items) {
			groups.computeIfAbsent(key.apply(item), k -> new ArrayList<V>()).add(value.apply(item));
		}
		return groups;
	}

	/** The function applied to each item, in order. */
	public static <F, T> List<T> foreach(final Collection<? extends F> items, final IFunction<? super F, ? extends T> function) {
		final List<T> results = new ArrayList<T>(items.size());
		for (final F item : items) {
			results.add(function.apply(item));
		}
		return results;
	}
}
