// Stand-in for the device driver interface's row: LLDP neighbour: local port, remote chassis and port.
package com.obviro.ddi.net.app.data;

public class LldpNeighborEntry {
	private String oid;
	private String chassisId;
	private LldpChassisIdType chassisIdType = LldpChassisIdType.MAC_ADDRESS;
	private String portId;
	private LldpPortIdType portIdType = LldpPortIdType.INTERFACE_NAME;

	public String getOid() {
		return oid;
	}

	public String getChassisId() {
		return chassisId;
	}

	public LldpChassisIdType getChassisIdType() {
		return chassisIdType;
	}

	public String getPortId() {
		return portId;
	}

	public LldpPortIdType getPortIdType() {
		return portIdType;
	}
}
