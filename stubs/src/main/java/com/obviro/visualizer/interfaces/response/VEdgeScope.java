// Stand-in for the host visualizer's edge scope: an edge of the view by id, and the node it starts from.
package com.obviro.visualizer.interfaces.response;

public class VEdgeScope {

	private String id;
	private String sourceId;

	public String getId() {
		return id;
	}

	public void setId(final String id) {
		this.id = id;
	}

	public void setSourceId(final String sourceId) {
		this.sourceId = sourceId;
	}

	@Override
	public String toString() {
		return "scope " + id + " source=" + sourceId;
	}
}
