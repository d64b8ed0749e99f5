// Stand-in for the device driver interface's row: IP route: destination, mask, next hop, port, type, protocol.
package com.obviro.ddi.net.app.data;

public class IpRouteEntry {
	private String oid;
	private String dest;
	private String mask;
	private String nexthop;
	private RouteType type = RouteType.OTHER;
	private RouteProtocol protocol = RouteProtocol.OTHER;

	public String getOid() {
		return oid;
	}

	public String getDest() {
		return dest;
	}

	public String getMask() {
		return mask;
	}

	public String getNexthop() {
		return nexthop;
	}

	public RouteType getType() {
		return type;
	}

	public RouteProtocol getProtocol() {
		return protocol;
	}
}
