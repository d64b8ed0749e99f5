// Stand-in for the device driver interface's row: EDP local port.
package com.obviro.ddi.net.app.data;

public class EdpPortEntry {
	private String oid;
	private Integer portNumber;
	private Integer slotNumber;

	public String getOid() {
		return oid;
	}

	public Integer getPortNumber() {
		return portNumber;
	}

	public Integer getSlotNumber() {
		return slotNumber;
	}
}
