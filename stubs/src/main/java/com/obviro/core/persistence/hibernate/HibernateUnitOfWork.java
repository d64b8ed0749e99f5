// Stand-in for the host's unit of work on the calling thread's Hibernate session.
package com.obviro.core.persistence.hibernate;

import com.obviro.common.domain.IClosablePersistenceContext;
import com.obviro.common.domain.IUnitOfWork;

import org.hibernate.LockOptions;
import org.hibernate.Session;

public class HibernateUnitOfWork implements IUnitOfWork, IClosablePersistenceContext {
	@Override
	public void commit() {
		PersistenceManager.commit();
	}

	@Override
	public void rollback() {
		PersistenceManager.rollback();
	}

	@Override
	public IUnitOfWork createChild() {
		// the child begins on a new session: what an earlier unit of work left on this thread is closed
		PersistenceManager.close();
		PersistenceManager.currentSession();
		return new HibernateUnitOfWork();
	}

	@Override
	public void clear() {
		PersistenceManager.currentSession().clear();
	}

	@Override
	public void attach(final Object entity) {
		final Session session = PersistenceManager.currentSession();
		if (!session.contains(entity)) {
			session.buildLockRequest(LockOptions.NONE).lock(entity);
		}
	}

	@Override
	public void close() {
		PersistenceManager.close();
	}
}
