// Stand-in for the host visualizer's node group: a group box of a graph view (a device's children), by id.
package com.obviro.visualizer.interfaces.dto;

public class VNodeGroup extends VBaseElement {

	public VNodeGroup(final String id) {
		super(id);
	}

	@Override
	public String toString() {
		return "group " + getId();
	}
}
