/*
 * Mapped superclass that gives every network entity a string id of up to 1024 characters and a
 * timestamp. Equality, hashing and isIdenticalTo all compare ids only, so two separately built or
 * loaded instances with the same key components are equal.
 */
package com.obviro.network.domain.model;

import com.obviro.common.domain.Keys;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Base of the network entities. The id is built from the entity's key components as
 * Keys.keyFor builds it (components joined with "|"), so an entity can be looked up by its key.
 * updated is set each time the entity is built from collected data.
 */
@MappedSuperclass
public abstract class AbstractEntity<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(length = 1024)
	private String id;

	@Temporal(TemporalType.TIMESTAMP)
	private Date updated;

	/**
	 * Used for loading. It leaves id and updated null until they are filled in, and until then
	 * equals holds only for the same instance and hashCode is 0.
	 */
	protected AbstractEntity() {
	}

	protected AbstractEntity(final Object... keyComponents) {
		this.id = Keys.keyFor(keyComponents);
		this.updated = new Date();
	}

	/**
	 * The key form of an inventory OID: the OID without surrounding white space.
	 */
	protected static String trimOid(final String oid) {
		return oid == null ? null : oid.trim();
	}

	public String id() {
		return id;
	}

	public String name() {
		return id();
	}

	public Date updated() {
		return updated;
	}

	public boolean isIdenticalTo(final T other) {
		return equals(other);
	}

	/**
	 * Fills the timestamp only when it is still null, for example on an entity created with the
	 * no-argument constructor.
	 */
	@PrePersist
	void stamp() {
		if (updated == null) {
			updated = new Date();
		}
	}

	@Override
	public boolean equals(final Object obj) {
		// Both ids must be non-null and equal. Only the AbstractEntity type is checked, so
		// instances of different subclasses that share an id also compare equal.
		return obj == this || obj instanceof AbstractEntity && id() != null && id().equals(((AbstractEntity<?>) obj).id());
	}

	@Override
	public int hashCode() {
		return id() == null ? 0 : id().hashCode();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + id() + "]";
	}
}
