// Stand-in for the host pool's subnet record as handed to callers: OID, "address/prefix", name and flags.
package com.obviro.pool.interfaces.model;

public class SubnetDTO {

	private final String oid;
	private final String subnetId;
	private final String name;
	private boolean allowBroadcastAddress;
	private boolean allowNetworkAddress;

	public SubnetDTO(final String oid, final String subnetId, final String name) {
		this.oid = oid;
		this.subnetId = subnetId;
		this.name = name;
	}

	public String getOid() {
		return oid;
	}

	public String getSubnetId() {
		return subnetId;
	}

	public String getName() {
		return name;
	}

	public boolean isAllowBroadcastAddress() {
		return allowBroadcastAddress;
	}

	public void setAllowBroadcastAddress(final boolean allow) {
		allowBroadcastAddress = allow;
	}

	public boolean isAllowNetworkAddress() {
		return allowNetworkAddress;
	}

	public void setAllowNetworkAddress(final boolean allow) {
		allowNetworkAddress = allow;
	}

	@Override
	public String toString() {
		return "subnet " + oid + " " + subnetId + (name != null ? " name=" + name : "")
		        + (allowNetworkAddress ? " allowNetwork" : "") + (allowBroadcastAddress ? " allowBroadcast" : "");
	}
}
