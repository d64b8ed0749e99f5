// Stand-in for the device driver interface's IP route type (the ipRouteType codes).
package com.obviro.ddi.net.app.data;

public enum RouteType {
	OTHER(1), INVALID(2), DIRECT(3), INDIRECT(4);

	private final int value;

	RouteType(final int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
