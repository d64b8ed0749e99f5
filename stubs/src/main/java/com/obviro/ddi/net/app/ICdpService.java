// Stand-in for the host's CDP service of a device driver.
package com.obviro.ddi.net.app;

import com.obviro.ddi.MethodNotSupportedException;
import com.obviro.ddi.common.IDeviceInterface;
import com.obviro.ddi.net.app.data.CdpInfo;
import com.obviro.ddi.net.app.data.CdpNeighborEntry;
import com.obviro.ddi.net.app.data.CdpPortEntry;

import java.util.List;

public interface ICdpService extends IDeviceInterface {
	/** Null when the device does not run CDP. */
	CdpInfo getCdpInfo();

	/** The CDP ports, the disabled ones too when includeDisabled; MethodNotSupportedException without CDP. */
	List<CdpPortEntry> getCdpPorts(boolean includeDisabled) throws MethodNotSupportedException;

	List<CdpNeighborEntry> getCdpNeighbors() throws MethodNotSupportedException;
}
