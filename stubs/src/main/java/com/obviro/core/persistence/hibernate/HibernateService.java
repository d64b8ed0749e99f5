// Stand-in for the host's base of Hibernate services: queries on the calling thread's session.
package com.obviro.core.persistence.hibernate;

import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;

@SuppressWarnings({ "deprecation", "rawtypes" })
public class HibernateService {

	protected Session getSession() {
		return PersistenceManager.currentSession();
	}

	protected Query query(final String hql) {
		return getSession().createQuery(hql);
	}

	protected SQLQuery sqlQuery(final String sql) {
		return getSession().createSQLQuery(sql);
	}
}
