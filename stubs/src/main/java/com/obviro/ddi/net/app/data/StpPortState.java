// Stand-in for the device driver interface's spanning-tree port state (the dot1dStpPortState codes).
package com.obviro.ddi.net.app.data;

public enum StpPortState {
	DISABLED(1), BLOCKING(2), LISTENING(3), LEARNING(4), FORWARDING(5), BROKEN(6);

	private final int value;

	StpPortState(final int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
