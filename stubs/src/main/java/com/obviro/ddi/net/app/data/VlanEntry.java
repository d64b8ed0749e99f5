// Stand-in for the device driver interface's row: a VLAN of a bridge: id, name, egress and untagged port OIDs.
package com.obviro.ddi.net.app.data;

import java.util.Collections;
import java.util.Set;

public class VlanEntry {
	private int vlanId;
	private String name;
	private Set<String> egressPorts = Collections.emptySet();
	private Set<String> untaggedPorts = Collections.emptySet();

	public int getVlanId() {
		return vlanId;
	}

	public String getName() {
		return name;
	}

	public Set<String> getEgressPorts() {
		return egressPorts;
	}

	public Set<String> getUntaggedPorts() {
		return untaggedPorts;
	}
}
