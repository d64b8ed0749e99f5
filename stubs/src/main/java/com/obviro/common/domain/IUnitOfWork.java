// Stand-in for the host's unit of work: the calling thread's transaction.
package com.obviro.common.domain;

public interface IUnitOfWork {
	/** Commits the thread's transaction and begins the next one on the same session. */
	void commit();

	/** Rolls the thread's transaction back and begins the next one. */
	void rollback();

	/** The unit of work of the calling thread, opened for it (a worker's own session and transaction). */
	IUnitOfWork createChild();
}
