// Stand-in for the host's Hibernate repository of one aggregate type, on the calling thread's session.
package com.obviro.core.persistence.hibernate;

import com.obviro.common.domain.IRepository;
import com.obviro.common.utility.Types;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Criterion;

@SuppressWarnings({ "deprecation", "rawtypes", "unchecked" })
public class HibernateRepository<T> extends HibernateService implements IRepository<T> {

	protected final Logger log = Logger.getLogger(getClass());
	protected Class<T> aggregateType;

	public HibernateRepository() {
		aggregateType = (Class<T>) Types.classOrUpperBoundFor(
		        Types.resolveTypeArgumentsFor(HibernateRepository.class, getClass())[0], 0);
	}

	/** Stores a new entity, or copies its state onto the stored one with the same id; null is nothing to store. */
	@Override
	public void add(final T entity) {
		final Session session = getSession();
		if (entity == null || session.contains(entity)) {
			return;
		}
		final Serializable id = session.getSessionFactory().getClassMetadata(entity.getClass())
		        .getIdentifier(entity, (org.hibernate.engine.spi.SharedSessionContractImplementor) session);
		if (id != null && session.get(entity.getClass(), id) != null) {
			session.merge(entity);
		} else {
			session.save(entity);
		}
	}

	@Override
	public void addAll(final Collection<? extends T> entities) {
		if (entities == null) {
			return;
		}
		for (final T entity : entities) {
			add(entity);
		}
	}

	@Override
	public void remove(final T entity) {
		getSession().delete(entity);
	}

	@Override
	public T get(final String id) {
		return getSession().get(aggregateType, id);
	}

	public List<T> find() {
		return findAll();
	}

	public boolean contains(final T entity) {
		return getSession().contains(entity) || find(
		        org.hibernate.criterion.Restrictions.idEq(getSession().getSessionFactory().getClassMetadata(aggregateType)
		                .getIdentifier(entity, (org.hibernate.engine.spi.SharedSessionContractImplementor) getSession()))) != null;
	}

	/** The first entity that meets all criteria (none: any), or null. */
	protected T find(final Criterion... criteria) {
		final List<T> found = criteria(criteria).setMaxResults(1).list();
		return found.isEmpty() ? null : found.get(0);
	}

	/** Every entity that meets all criteria (none: all), in a list the caller may change. */
	protected List<T> findAll(final Criterion... criteria) {
		return new ArrayList<T>(criteria(criteria).list());
	}

	protected boolean exists(final Query query) {
		return !query.setMaxResults(1).list().isEmpty();
	}

	private Criteria criteria(final Criterion... criteria) {
		final Criteria found = getSession().createCriteria(aggregateType);
		if (criteria != null) {
			for (final Criterion criterion : criteria) {
				found.add(criterion);
			}
		}
		return found;
	}
}
