// Stand-in for the host's persistence context of the calling thread.
package com.obviro.common.domain;

public interface IPersistenceContext {
	/** Forgets the entities the thread's session holds. */
	void clear();
}
