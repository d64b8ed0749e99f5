/*
 * Carries one port's spanning-tree state within one instance: the port's oid and MAC, the bridge
 * address, the port state, the designated bridge, root and port, and the root and path costs. All
 * eleven properties are plain getter and setter pairs with no checks or conversions.
 */
package com.obviro.network.readmodel.hostedstp;

/**
 * Read-model row, filled by name from the aliases of its query.
 */
public class PerPortMacHostedStpData {
	private String ethernetPortOid;
	private String portMacAddress;
	/**
	 * The number fields are Integer, not int, so an unset one is null; unboxing it, as in int cost
	 * = row.getRootCost(), throws NullPointerException.
	 */
	private Integer instanceId;
	/**
	 * Addresses are kept as strings exactly as set; no format is checked here.
	 */
	private String bridgeAddress;
	private Integer portState;
	private String designatedBridge;
	private String designatedRoot;
	/**
	 * designatedPort is a number, while the designated port's MAC is held separately in
	 * designatedPortMacAddress.
	 */
	private Integer designatedPort;
	private String designatedPortMacAddress;
	private Integer rootCost;
	/**
	 * The two costs are stored independently; neither is derived from the other here.
	 */
	private Integer pathCost;

	public String getEthernetPortOid() {
		return ethernetPortOid;
	}

	public void setEthernetPortOid(final String ethernetPortOid) {
		this.ethernetPortOid = ethernetPortOid;
	}

	public String getPortMacAddress() {
		return portMacAddress;
	}

	public void setPortMacAddress(final String portMacAddress) {
		this.portMacAddress = portMacAddress;
	}

	public Integer getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(final Integer instanceId) {
		this.instanceId = instanceId;
	}

	public String getBridgeAddress() {
		return bridgeAddress;
	}

	public void setBridgeAddress(final String bridgeAddress) {
		this.bridgeAddress = bridgeAddress;
	}

	public Integer getPortState() {
		return portState;
	}

	public void setPortState(final Integer portState) {
		this.portState = portState;
	}

	public String getDesignatedBridge() {
		return designatedBridge;
	}

	public void setDesignatedBridge(final String designatedBridge) {
		this.designatedBridge = designatedBridge;
	}

	public String getDesignatedRoot() {
		return designatedRoot;
	}

	public void setDesignatedRoot(final String designatedRoot) {
		this.designatedRoot = designatedRoot;
	}

	public Integer getDesignatedPort() {
		return designatedPort;
	}

	public void setDesignatedPort(final Integer designatedPort) {
		this.designatedPort = designatedPort;
	}

	public String getDesignatedPortMacAddress() {
		return designatedPortMacAddress;
	}

	public void setDesignatedPortMacAddress(final String designatedPortMacAddress) {
		this.designatedPortMacAddress = designatedPortMacAddress;
	}

	public Integer getRootCost() {
		return rootCost;
	}

	public void setRootCost(final Integer rootCost) {
		this.rootCost = rootCost;
	}

	public Integer getPathCost() {
		return pathCost;
	}

	public void setPathCost(final Integer pathCost) {
		this.pathCost = pathCost;
	}
}
