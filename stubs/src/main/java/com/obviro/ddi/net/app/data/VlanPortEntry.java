// Stand-in for the device driver interface's row: VLAN port: PVID, accepted frames, GVRP, ingress filtering.
package com.obviro.ddi.net.app.data;

public class VlanPortEntry {
	private String oid;
	private int pvid;
	private VlanFrameType frameType = VlanFrameType.ADMIT_ALL;
	private boolean gvrpEnable;
	private boolean filtering;

	public String getOid() {
		return oid;
	}

	public int getPvid() {
		return pvid;
	}

	public VlanFrameType getFrameType() {
		return frameType;
	}

	public boolean isGvrpEnable() {
		return gvrpEnable;
	}

	public boolean isFiltering() {
		return filtering;
	}
}
