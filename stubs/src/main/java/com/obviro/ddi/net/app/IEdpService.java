// Stand-in for the host's EDP service of a device driver.
package com.obviro.ddi.net.app;

import com.obviro.ddi.common.IDeviceInterface;
import com.obviro.ddi.net.app.data.EdpInfo;
import com.obviro.ddi.net.app.data.EdpNeighborEntry;
import com.obviro.ddi.net.app.data.EdpPortEntry;

import java.util.List;

public interface IEdpService extends IDeviceInterface {
	/** Null when the device does not run EDP. */
	EdpInfo getEdpInfo();

	List<EdpPortEntry> getEdpPorts();

	List<EdpNeighborEntry> getEdpNeighbors();
}
