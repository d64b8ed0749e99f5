// Stand-in for the host's SingleValueObject: a value object holding one value, compared by value.
package com.obviro.common.domain;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

@MappedSuperclass
@Access(AccessType.FIELD)
public abstract class SingleValueObject<T extends SingleValueObject<T, V>, V> implements Serializable {

	/** Loaded through setValue, so that subclasses can rebuild what they derive from it. */
	@Transient
	protected V value;

	protected SingleValueObject() {
	}

	protected SingleValueObject(final V value) {
		this.value = value;
	}

	@Access(AccessType.PROPERTY)
	@Column
	public V getValue() {
		return value;
	}

	public void setValue(final V value) {
		this.value = value;
	}

	public V value() {
		return value;
	}

	public boolean isEqualTo(final T other) {
		return other != null && Objects.equals(value, other.value);
	}

	@Override
	public boolean equals(final Object obj) {
		return obj != null && obj.getClass() == getClass() && Objects.equals(value, ((SingleValueObject<?, ?>) obj).value);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(value);
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
