// Stand-in for the host's repository contract of an aggregate.
package com.obviro.common.domain;

import java.util.Collection;

public interface IRepository<T> {
	void add(T entity);

	void addAll(Collection<? extends T> entities);

	void remove(T entity);

	/** The entity with this id, or null. */
	T get(String id);
}
