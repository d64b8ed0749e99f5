// Stand-in for the host's RCGetEquipmentByGroupName parameter set: a group name in, the group's equipment out.
package com.obviro.redcell.inventory.group;

import com.obviro.legacy.redcell.common.util.RCBeanProxy;
import com.obviro.runtime.AbstractEvent;
import com.obviro.runtime.OWSet;

import java.util.Vector;

public class RCGetEquipmentByGroupNameParamSet extends AbstractEvent {

	private static final long serialVersionUID = 1L;

	private String groupName;
	private final Equipment equipment = new Equipment();

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(final String groupName) {
		this.groupName = groupName;
	}

	/** The equipment found, as bean proxies. */
	public Equipment getEquipment() {
		return equipment;
	}

	/** A set of equipment proxies. */
	public static final class Equipment extends OWSet<RCBeanProxy> {

		private static final long serialVersionUID = 1L;

		Equipment() {
			super(RCBeanProxy.class);
		}

		public Vector<RCBeanProxy> getContents() {
			return new Vector<RCBeanProxy>(this);
		}
	}
}
