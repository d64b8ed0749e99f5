/*
 * Holds one forwarding-table entry: port oid, MAC address, instance id and the time it was
 * updated, through plain getters and setters.
 */
package com.obviro.network.readmodel.aft;

import java.util.Date;

/**
 * Read-model row, filled by name from the aliases of its query.
 */
public class AftData {
	private String ethernetPortOid;
	private String macAddress;
	/**
	 * A primitive int, so it reads 0 until set.
	 */
	private int instanceId;
	/**
	 * The getter and setter hand over the same Date object, with no copy.
	 */
	private Date updated;

	public String getEthernetPortOid() {
		return ethernetPortOid;
	}

	public void setEthernetPortOid(final String ethernetPortOid) {
		this.ethernetPortOid = ethernetPortOid;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(final String macAddress) {
		this.macAddress = macAddress;
	}

	public int getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(final int instanceId) {
		this.instanceId = instanceId;
	}

	public Date getUpdated() {
		return updated;
	}

	public void setUpdated(final Date updated) {
		this.updated = updated;
	}
}
