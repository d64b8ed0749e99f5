/*
 * JPA entity for a switch device. Its constructors pass straight through to Device, and the type
 * is DeviceType.SWITCH unless the caller supplies another.
 */
package com.obviro.network.domain.model.device;

import com.obviro.network.domain.model.domain.Domain;

import javax.persistence.Entity;

@Entity
public class Switch extends Device {

	/**
	 * Package-private no-argument constructor for JPA, so that domain code must supply a domain
	 * and oid.
	 */
	@SuppressWarnings("unused")
	Switch() {
		super();
	}

	public Switch(Domain domain, String oid) {
		super(domain, oid, DeviceType.SWITCH);
	}

	public Switch(Domain domain, String oid, DeviceType deviceType) {
		super(domain, oid, deviceType);
	}

}
