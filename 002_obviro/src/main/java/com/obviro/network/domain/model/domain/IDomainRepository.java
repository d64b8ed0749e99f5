/*
 * Repository contract for Domain aggregates, with a lookup of the default domain.
 */
package com.obviro.network.domain.model.domain;

import com.obviro.common.domain.IRepository;

public interface IDomainRepository extends IRepository<Domain> {

	public Domain findDefault();

}
