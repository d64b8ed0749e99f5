// Stand-in for the device driver interface's row: an ARP (IP net-to-media) entry of a port.
package com.obviro.ddi.net.app.data;

public class IpNetToMediaEntry {
	private String oid;
	private String ipAddress;
	private String physAddress;

	public String getOid() {
		return oid;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public String getPhysAddress() {
		return physAddress;
	}
}
