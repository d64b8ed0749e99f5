// Stand-in for the device driver interface's row: LLDP local port with its admin status.
package com.obviro.ddi.net.app.data;

public class LldpPortEntry {
	private String oid;
	private String id;
	private LldpStatus type = LldpStatus.TX_AND_RX;

	public String getOid() {
		return oid;
	}

	public String getId() {
		return id;
	}

	public LldpStatus getType() {
		return type;
	}
}
