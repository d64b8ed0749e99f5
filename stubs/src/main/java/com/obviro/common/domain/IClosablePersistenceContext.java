// Stand-in for the host's persistence context that a thread closes when its work is done.
package com.obviro.common.domain;

public interface IClosablePersistenceContext extends IPersistenceContext {
	/** Makes a detached entity one of the thread's session again. */
	void attach(Object entity);

	/** Commits what is open and closes the thread's session. */
	void close();
}
