// Stand-in for the host's LLDP service of a device driver.
package com.obviro.ddi.net.app;

import com.obviro.ddi.common.IDeviceInterface;
import com.obviro.ddi.net.app.data.LldpInfo;
import com.obviro.ddi.net.app.data.LldpNeighborEntry;
import com.obviro.ddi.net.app.data.LldpPortEntry;

import java.util.List;

public interface ILldpService extends IDeviceInterface {
	/** Null when the device does not run LLDP. */
	LldpInfo getLldpInfo();

	List<LldpPortEntry> getLldpLocalPorts();

	List<LldpNeighborEntry> getLldpNeighbors();
}
