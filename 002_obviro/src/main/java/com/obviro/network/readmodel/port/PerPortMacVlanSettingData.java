/*
 * Holds one port's VLAN settings with its oid and MAC: port mode and type as ints, and three
 * 802.1Q values that may be absent.
 */
package com.obviro.network.readmodel.port;

/**
 * Read-model row, filled by name from the aliases of its query.
 */
public class PerPortMacVlanSettingData {
	private String ethernetPortOid;
	private String portMacAddress;
	/**
	 * Primitive ints read 0 when unset.
	 */
	private int portMode;
	private int portType;
	/**
	 * Wrapper types allow null, meaning no value was set. A test like if (row.getDot1qTagging())
	 * throws NullPointerException on null, so compare with Boolean.TRUE instead.
	 */
	private Boolean dot1qTagging;
	/**
	 * An Integer held as given; no range is checked.
	 */
	private Integer dot1qAcceptableFrameTypes;
	/**
	 * Can be null, like dot1qTagging.
	 */
	private Boolean dot1qIngressFiltering;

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

	public int getPortMode() {
		return portMode;
	}

	public void setPortMode(final int portMode) {
		this.portMode = portMode;
	}

	public int getPortType() {
		return portType;
	}

	public void setPortType(final int portType) {
		this.portType = portType;
	}

	public Boolean getDot1qTagging() {
		return dot1qTagging;
	}

	public void setDot1qTagging(final Boolean dot1qTagging) {
		this.dot1qTagging = dot1qTagging;
	}

	public Integer getDot1qAcceptableFrameTypes() {
		return dot1qAcceptableFrameTypes;
	}

	public void setDot1qAcceptableFrameTypes(final Integer dot1qAcceptableFrameTypes) {
		this.dot1qAcceptableFrameTypes = dot1qAcceptableFrameTypes;
	}

	public Boolean getDot1qIngressFiltering() {
		return dot1qIngressFiltering;
	}

	public void setDot1qIngressFiltering(final Boolean dot1qIngressFiltering) {
		this.dot1qIngressFiltering = dot1qIngressFiltering;
	}
}
