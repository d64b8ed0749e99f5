// Stand-in for the device driver interface's row: a spanning-tree instance of a bridge.
package com.obviro.ddi.net.app.data;

public class StpEntry {
	private int instanceId;
	private String bridgeAddress;
	private StpProtocol protocol = StpProtocol.IEEE8021D;

	public int getInstanceId() {
		return instanceId;
	}

	public String getBridgeAddress() {
		return bridgeAddress;
	}

	public StpProtocol getProtocol() {
		return protocol;
	}
}
