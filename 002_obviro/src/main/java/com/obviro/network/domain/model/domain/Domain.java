/*
 * JPA aggregate root for a domain. Each instance passes "Default" to the AbstractEntity
 * constructor, and name() returns the static constant "Default", so every Domain reports the same
 * name.
 */
package com.obviro.network.domain.model.domain;

import com.obviro.common.domain.IAggregateRoot;
import com.obviro.network.domain.model.AbstractEntity;
import com.obviro.network.domain.model.ILogicalElement;

import javax.persistence.Entity;

@Entity
public class Domain extends AbstractEntity<Domain> implements IAggregateRoot<Domain>, ILogicalElement {

	private static final String name = "Default";

	public Domain() {
		super("Default");
	}

	@Override
	public String name() {
		return Domain.name;
	}
}
