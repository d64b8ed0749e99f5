// Stand-in for the host's entity type helper: the real class of an entity, through a Hibernate proxy.
package com.obviro.common.domain;

import org.hibernate.proxy.HibernateProxyHelper;

public final class EntityTypes {

	private EntityTypes() {
	}

	public static Class<?> deProxy(final Object entity) {
		return HibernateProxyHelper.getClassWithoutInitializingProxy(entity);
	}
}
