// Stand-in for the device driver interface's row: a device's EDP settings.
package com.obviro.ddi.net.app.data;

public class EdpInfo {
	private String chassisId;

	public String getChassisId() {
		return chassisId;
	}
}
