// Stand-in for the device driver interface's row: an IP address of a port.
package com.obviro.ddi.net.app.data;

public class IpAddrEntry {
	private String oid;
	private String ipAddress;
	private String subnetMask;

	public String getOid() {
		return oid;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public String getSubnetMask() {
		return subnetMask;
	}
}
