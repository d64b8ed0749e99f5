// Stand-in for the device driver interface's dot1qPortAcceptableFrameTypes codes: VLAN port's accepted frame types.
package com.obviro.ddi.net.app.data;

public enum VlanFrameType {
	ADMIT_ALL(1), ADMIT_ONLY_VLAN_TAGGED(2);

	private final int value;

	VlanFrameType(final int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
