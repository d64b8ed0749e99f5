// Stand-in for the device driver interface's dot1dStpProtocolSpecification codes: a spanning tree's protocol.
package com.obviro.ddi.net.app.data;

public enum StpProtocol {
	UNKNOWN(1), DEC_LB100(2), IEEE8021D(3);

	private final int value;

	StpProtocol(final int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
