/*
 * String constants for the ConnectedDevice inventory type: its fully qualified class name and its
 * attribute keys. Each attribute key is the class name, an underscore and the attribute name, so
 * CONNECTED_DEVICE_ATTR_PREFIX followed by "remoteIP" gives the same string as
 * CONNECTED_DEVICE_ATTR_REMOTE_IP.
 */
package com.obviro.network.domain.model.device;

public interface IConnectedDeviceEntityDefs {

	public static final String CONNECTED_DEVICE_INVTYPE = "ConnectedDevice";

	public static final String CONNECTED_DEVICE_CLASSNAME =
			"com.obviro.network.domain.model.device.ConnectedDevice";

	public static final String CONNECTED_DEVICE_INV_OBJ =
			CONNECTED_DEVICE_CLASSNAME + "InvObject";

	public static final String CONNECTED_DEVICE_ATTR_PREFIX =
			CONNECTED_DEVICE_CLASSNAME + "_";

	public static final String CONNECTED_DEVICE_ATTR_LOCAL_DEVICE =
			CONNECTED_DEVICE_CLASSNAME + "_localDevice";

	public static final String CONNECTED_DEVICE_ATTR_LOCAL_PORT =
			CONNECTED_DEVICE_CLASSNAME + "_localPort";

	public static final String CONNECTED_DEVICE_ATTR_VLAN =
			CONNECTED_DEVICE_CLASSNAME + "_vlan";

	public static final String CONNECTED_DEVICE_ATTR_CONN_TYPE =
			CONNECTED_DEVICE_CLASSNAME + "_connType";

	public static final String CONNECTED_DEVICE_ATTR_REMOTE_IP =
			CONNECTED_DEVICE_CLASSNAME + "_remoteIP";

	public static final String CONNECTED_DEVICE_ATTR_REMOTE_MAC =
			CONNECTED_DEVICE_CLASSNAME + "_remoteMAC";

	public static final String CONNECTED_DEVICE_ATTR_REMOTE_PORT_ID =
			CONNECTED_DEVICE_CLASSNAME + "_remotePortId";

	/**
	 * Built from the prefix, which already ends in an underscore, so the attribute it names is
	 * spelled the same as CONNECTED_DEVICE_ATTR_REMOTE_IP.
	 */
	public static final String PRES_FILTER =
			"string " + CONNECTED_DEVICE_ATTR_PREFIX + "remoteIP contains ''";

}
