// Stand-in for the device driver interface's row: EDP neighbour: local port, remote chassis, slot, port.
package com.obviro.ddi.net.app.data;

public class EdpNeighborEntry {
	private String oid;
	private String remoteChassisId;
	private Integer remotePortNumber;
	private Integer remotePortSlot;

	public String getOid() {
		return oid;
	}

	public String getRemoteChassisId() {
		return remoteChassisId;
	}

	public Integer getRemotePortNumber() {
		return remotePortNumber;
	}

	public Integer getRemotePortSlot() {
		return remotePortSlot;
	}
}
