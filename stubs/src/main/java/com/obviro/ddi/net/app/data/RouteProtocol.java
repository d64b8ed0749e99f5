// Stand-in for the device driver interface's ipRouteProto codes: IP route's protocol.
package com.obviro.ddi.net.app.data;

public enum RouteProtocol {
	OTHER(1), LOCAL(2), NETMGMT(3), ICMP(4), EGP(5), GGP(6), HELLO(7), RIP(8),
	ISIS(9), ESIS(10), CISCOLGRP(11), BBNSPFLGP(12), OSPF(13), BGP(14), IDPR(15), CISCOEIGRP(16);

	private final int value;

	RouteProtocol(final int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
