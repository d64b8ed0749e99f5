/*
 * Returns the default Domain, creating and committing it on first request. The first find runs
 * without a lock, so calls after the domain exists never wait. Creation happens under a lock on
 * Domain.class with a second check, and the new domain is committed at once through the unit of
 * work from Factory.
 */
package com.obviro.network.infrastructure.persistence.hibernate;

import com.obviro.common.binder.Factory;
import com.obviro.common.domain.IUnitOfWork;
import com.obviro.core.persistence.hibernate.HibernateRepository;
import com.obviro.network.domain.model.domain.Domain;
import com.obviro.network.domain.model.domain.IDomainRepository;

import org.hibernate.criterion.Criterion;

public class HibernateDomainRepository extends HibernateRepository< Domain >
                                    implements IDomainRepository{

	public Domain findDefault() {
		Domain domain = find( (Criterion[])null );

		if( domain == null ){
			// The lock is a JVM monitor, so it orders threads in this process only.
			synchronized( Domain.class ){
				// Another thread may have created it while this one waited for the lock.
				domain = find( (Criterion[])null );
				if( domain == null ){
					domain = new Domain();
					add( domain);
					// Committing inside the lock makes the new row visible to other sessions
					// before a waiting thread repeats its find.
					Factory.getInstance( IUnitOfWork.class ).commit();
				}
			}
		}

		return domain;

	}

}
