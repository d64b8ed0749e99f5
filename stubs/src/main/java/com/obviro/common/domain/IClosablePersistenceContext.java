// Stand-in for the host's persistence context that a thread closes when its work is done.
package com.obviro.common.domain;

public interface IClosablePersistenceContext extends IPersistenceContext {
	/** Commits what is open and closes the thread's session. */
	void close();
}
