// Stand-in for the device driver interface's lldpPortConfigAdminStatus codes: LLDP port's admin status.
package com.obviro.ddi.net.app.data;

public enum LldpStatus {
	TX_ONLY(1), RX_ONLY(2), TX_AND_RX(3), DISABLE(4);

	private final int value;

	LldpStatus(final int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
