// Stand-in for the device driver interface's row: bridge forwarding: the port, the learned MAC, the instance.
package com.obviro.ddi.net.app.data;

public class BridgeForwardingEntry {
	private String oid;
	private String address;
	private int instanceId;

	public String getOid() {
		return oid;
	}

	public String getAddress() {
		return address;
	}

	public int getInstanceId() {
		return instanceId;
	}
}
