/*
 * Gives one port's mode, type and PVID, keyed by the port's oid; the device-wide lookup returns a
 * list of these.
 */
package com.obviro.network.readmodel.port;

/**
 * Read-model row, filled by name from the aliases of its query.
 */
public class VlanSettingData {
	private String ethernetPortOid;
	private int portMode;
	private int portType;
	/**
	 * All three numbers are primitives and read 0 when unset.
	 */
	private int pvid;

	public String getEthernetPortOid() {
		return ethernetPortOid;
	}

	public void setEthernetPortOid(final String ethernetPortOid) {
		this.ethernetPortOid = ethernetPortOid;
	}

	public int getPortMode() {
		return portMode;
	}

	public void setPortMode(final int portMode) {
		this.portMode = portMode;
	}

	public int getPortType() {
		return portType;
	}

	public void setPortType(final int portType) {
		this.portType = portType;
	}

	public int getPvid() {
		return pvid;
	}

	public void setPvid(final int pvid) {
		this.pvid = pvid;
	}
}
