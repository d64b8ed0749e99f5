// Stand-in for the device driver interface's row: CDP local port.
package com.obviro.ddi.net.app.data;

public class CdpPortEntry {
	private String oid;
	private String id;
	private boolean enabled;

	public String getOid() {
		return oid;
	}

	public String getId() {
		return id;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
