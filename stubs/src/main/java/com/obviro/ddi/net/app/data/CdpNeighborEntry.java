// Stand-in for the device driver interface's row: CDP neighbour: local port, remote device and port.
package com.obviro.ddi.net.app.data;

public class CdpNeighborEntry {
	private String oid;
	private String deviceId;
	private String portId;

	public String getOid() {
		return oid;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getPortId() {
		return portId;
	}
}
