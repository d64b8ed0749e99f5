// Stand-in for the host's unit of work on the calling thread's Hibernate session.
package com.obviro.core.persistence.hibernate;

import com.obviro.common.domain.IUnitOfWork;

public class HibernateUnitOfWork implements IUnitOfWork {
	@Override
	public void commit() {
		PersistenceManager.commit();
	}

	@Override
	public void rollback() {
		PersistenceManager.rollback();
	}
}
