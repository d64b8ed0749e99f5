/*
 * Describes one port's VLAN setup: mode, type and PVID as ints, plus the list of VLANs it carries,
 * each with its id and tagged flag.
 */
package com.obviro.network.readmodel.hostedvlan;

import java.util.List;

/**
 * Read-model of a port: its VLAN settings and the VLANs it carries.
 */
public class EthernetPortHostedVlanData {
	private int portMode;
	private int portType;
	private int pvid;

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

	public int getPvid() {
		return pvid;
	}

	public void setPvid(final int pvid) {
		this.pvid = pvid;
	}

	/**
	 * A public field with no accessor, null until a caller assigns it.
	 */
	public List<EthernetPortHostedVlanData.VlanEndpoint> vlanEndpoints;

	/**
	 * Read-model row, filled by name from the aliases of its query.
	 */
	public static class VlanEndpoint {
		/**
		 * Unlike port.VlanEndpoint, this nested row has no port oid; the enclosing object names
		 * the port.
		 */
		private boolean tagged;
		private int vlanId;

		public boolean isTagged() {
			return tagged;
		}

		public void setTagged(final boolean tagged) {
			this.tagged = tagged;
		}

		public int getVlanId() {
			return vlanId;
		}

		public void setVlanId(final int vlanId) {
			this.vlanId = vlanId;
		}
	}
}
