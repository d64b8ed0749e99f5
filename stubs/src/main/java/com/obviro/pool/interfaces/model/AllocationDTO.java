// Stand-in for the host pool's allocation as handed to callers, and the example a find matches.
package com.obviro.pool.interfaces.model;

public class AllocationDTO {

	private String oid;
	private String poolOid;
	private String value;
	private String allocationOwner;

	public AllocationDTO() {
	}

	public AllocationDTO(final String oid, final String poolOid, final String value, final String owner) {
		this.oid = oid;
		this.poolOid = poolOid;
		this.value = value;
		this.allocationOwner = owner;
	}

	public String getOid() {
		return oid;
	}

	public String getPoolOid() {
		return poolOid;
	}

	public void setPoolOid(final String poolOid) {
		this.poolOid = poolOid;
	}

	public String getValue() {
		return value;
	}

	public String getAllocationOwner() {
		return allocationOwner;
	}

	@Override
	public String toString() {
		return "allocation " + oid + " subnet=" + poolOid + " value=" + value + " owner=" + allocationOwner;
	}
}
