// Stand-in for the host's device service base: every driver service is told its job and its device.
package com.obviro.ddi.common;

public interface IDeviceInterface {
	void setJobId(String jobId);

	void setDeviceOid(String deviceOid);
}
