// Stand-in for the device driver interface's row: a device's LLDP local chassis.
package com.obviro.ddi.net.app.data;

public class LldpInfo {
	private String chassisId;
	private LldpChassisIdType chassisIdType = LldpChassisIdType.MAC_ADDRESS;

	public String getChassisId() {
		return chassisId;
	}

	public LldpChassisIdType getChassisIdType() {
		return chassisIdType;
	}
}
