// Stand-in for the host's bridge service of a device driver: forwarding table, spanning trees, VLANs.
package com.obviro.ddi.net.app;

import com.obviro.ddi.common.IDeviceInterface;
import com.obviro.ddi.net.app.data.BridgeForwardingEntry;
import com.obviro.ddi.net.app.data.StpEntry;
import com.obviro.ddi.net.app.data.StpPortEntry;
import com.obviro.ddi.net.app.data.VlanEntry;
import com.obviro.ddi.net.app.data.VlanPortEntry;

import java.util.List;
import java.util.Set;

public interface IBridgeService extends IDeviceInterface {
	/** The warnings already known for the device; the service adds its own to them. */
	void setWarnings(Set<String> warnings);

	Set<String> getWarnings();

	List<BridgeForwardingEntry> getForwardingTable();

	List<StpEntry> getStpEntries();

	List<StpPortEntry> getStpPorts();

	List<VlanEntry> getVlans();

	List<VlanPortEntry> getVlanPorts();
}
