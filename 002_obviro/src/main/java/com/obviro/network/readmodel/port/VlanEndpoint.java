/*
 * Names one port by oid, together with a VLAN id and whether that VLAN is tagged there.
 */
package com.obviro.network.readmodel.port;

/**
 * Read-model row, filled by name from the aliases of its query.
 */
public class VlanEndpoint {
	/**
	 * Carries the port oid, which the nested type in EthernetPortHostedVlanData lacks.
	 */
	private String ethernetPortOid;
	private boolean tagged;
	private int vlanId;

	public String getEthernetPortOid() {
		return ethernetPortOid;
	}

	public void setEthernetPortOid(final String ethernetPortOid) {
		this.ethernetPortOid = ethernetPortOid;
	}

	public boolean isTagged() {
		return tagged;
	}

	public void setTagged(final boolean tagged) {
		this.tagged = tagged;
	}

	public int getVlanId() {
		return vlanId;
	}

	public void setVlanId(final int vlanId) {
		this.vlanId = vlanId;
	}
}
