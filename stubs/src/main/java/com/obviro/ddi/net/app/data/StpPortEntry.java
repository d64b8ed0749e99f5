// Stand-in for the device driver interface's row: a spanning-tree port of an instance.
package com.obviro.ddi.net.app.data;

public class StpPortEntry {
	private int instanceId;
	private String oid;
	private String designatedBridgeAddress;
	private String designatedRootAddress;
	private int designatedPort;
	private int designatedCost;
	private int pathCost;
	private StpPortState state = StpPortState.FORWARDING;

	public int getInstanceId() {
		return instanceId;
	}

	public String getOid() {
		return oid;
	}

	public String getDesignatedBridgeAddress() {
		return designatedBridgeAddress;
	}

	public String getDesignatedRootAddress() {
		return designatedRootAddress;
	}

	public int getDesignatedPort() {
		return designatedPort;
	}

	public int getDesignatedCost() {
		return designatedCost;
	}

	public int getPathCost() {
		return pathCost;
	}

	public StpPortState getState() {
		return state;
	}
}
