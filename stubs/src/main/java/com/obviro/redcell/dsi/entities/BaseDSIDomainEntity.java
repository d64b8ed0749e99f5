// Stand-in for the host's base of inventory (DSI) entities stored through Hibernate: an OID assigned at
// construction, and the dates and domain the inventory keeps for each object.
package com.obviro.redcell.dsi.entities;

import com.obviro.redcell.interfaces.dsi.IDSIBaseEntity;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.PreUpdate;

@MappedSuperclass
public abstract class BaseDSIDomainEntity<T> implements IDSIBaseEntity<T>, Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private String id = UUID.randomUUID().toString();

	private Date created = new Date();

	private Date updated = new Date();

	private String domainId;

	@Override
	public String id() {
		return id;
	}

	public String getId() {
		return id;
	}

	@PreUpdate
	void touch() {
		updated = new Date();
	}
}
