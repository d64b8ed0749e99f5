/*
 * Entity type strings that tag VLAN views and their device and endpoint nodes.
 */
package com.obviro.network.application.impl.vlan;

public class VlanViewTypeDefs {
	public static final String VLAN = "Vlan";
	public static final String VLAN_DEVICE_NODE = "vlanDeviceNode";
	public static final String VLAN_ENDPOINT_NODE = "vlanEndpointNode";

}
