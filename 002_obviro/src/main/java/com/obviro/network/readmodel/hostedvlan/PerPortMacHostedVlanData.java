/*
 * Pairs one port, named by oid and MAC, with one VLAN id and whether that VLAN is tagged on it.
 */
package com.obviro.network.readmodel.hostedvlan;

/**
 * Read-model row, filled by name from the aliases of its query.
 */
public class PerPortMacHostedVlanData {
	private String ethernetPortOid;
	private String portMacAddress;
	/**
	 * These are primitives, so a row that is never set reads as VLAN 0 and untagged.
	 */
	private int vlanId;
	private boolean tagged;

	public String getEthernetPortOid() {
		return ethernetPortOid;
	}

	public void setEthernetPortOid(final String ethernetPortOid) {
		this.ethernetPortOid = ethernetPortOid;
	}

	public String getPortMacAddress() {
		return portMacAddress;
	}

	public void setPortMacAddress(final String portMacAddress) {
		this.portMacAddress = portMacAddress;
	}

	public int getVlanId() {
		return vlanId;
	}

	public void setVlanId(final int vlanId) {
		this.vlanId = vlanId;
	}

	public boolean isTagged() {
		return tagged;
	}

	public void setTagged(final boolean tagged) {
		this.tagged = tagged;
	}
}
