// Stand-in for the device driver interface's LldpChassisIdSubtype codes: LLDP chassis id subtype.
package com.obviro.ddi.net.app.data;

public enum LldpChassisIdType {
	CHASSIS_COMPONENT(1), INTERFACE_ALIAS(2), PORT_COMPONENT(3), MAC_ADDRESS(4), NETWORK_ADDRESS(5), INTERFACE_NAME(6), LOCAL(7);

	private final int value;

	LldpChassisIdType(final int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
