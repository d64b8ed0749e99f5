// Stand-in for the device driver interface's LldpPortIdSubtype codes: LLDP port id subtype.
package com.obviro.ddi.net.app.data;

public enum LldpPortIdType {
	INTERFACE_ALIAS(1), PORT_COMPONENT(2), MAC_ADDRESS(3), NETWORK_ADDRESS(4), INTERFACE_NAME(5), AGENT_CIRCUIT_ID(6), LOCAL(7);

	private final int value;

	LldpPortIdType(final int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
