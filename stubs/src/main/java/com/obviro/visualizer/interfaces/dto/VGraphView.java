// Stand-in for the host visualizer's graph view: the nodes and edges a provider puts in, its layout and text.
package com.obviro.visualizer.interfaces.dto;

import com.obviro.visualizer.interfaces.vo.VLayout;

import java.util.ArrayList;
import java.util.List;

public class VGraphView {

	private VLayout layout;
	private String description;
	private final List<VBaseElement> nodes = new ArrayList<VBaseElement>();
	private final List<VEdge> edges = new ArrayList<VEdge>();

	public void setLayout(final VLayout layout) {
		this.layout = layout;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public void addNode(final VBaseElement node) {
		nodes.add(node);
	}

	public void addEdge(final VEdge edge) {
		edges.add(edge);
	}

	public List<VBaseElement> getNodes() {
		return nodes;
	}

	/** The view in text: a line for the view, then one per node and per edge. */
	@Override
	public String toString() {
		final StringBuilder text = new StringBuilder("view layout=" + layout + " description=" + description + " ("
		        + nodes.size() + " nodes, " + edges.size() + " edges)");
		for (final VBaseElement node : nodes) {
			text.append("\n  ").append(node);
		}
		for (final VEdge edge : edges) {
			text.append("\n  ").append(edge);
		}
		return text.toString();
	}
}
