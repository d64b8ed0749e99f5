// Stand-in for the host visualizer's answer to expanding a node: its child nodes and edges, and the edges it moves.
package com.obviro.visualizer.interfaces.response;

import com.obviro.visualizer.interfaces.dto.VBaseElement;
import com.obviro.visualizer.interfaces.dto.VEdge;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * Setters replace the empty defaults, and toString sorts children and edges by id, so the printed
 * order does not depend on set order; a null expanded prints as collapse.
 */
public class ExpandCollapseResponse {

	private final Boolean expanded;
	private final String entityOid;
	private Set<VBaseElement> children = Collections.emptySet();
	private Set<VEdge> childEdges = Collections.emptySet();
	private List<VEdgeScope> scopes = Collections.emptyList();

	public ExpandCollapseResponse(final Boolean expanded, final String entityOid) {
		this.expanded = expanded;
		this.entityOid = entityOid;
	}

	public void setChildren(final Set<VBaseElement> children) {
		this.children = children;
	}

	public void setChildEdges(final Set<VEdge> childEdges) {
		this.childEdges = childEdges;
	}

	public void setScopes(final List<VEdgeScope> scopes) {
		this.scopes = scopes;
	}

	/** The answer in text, children and edges in id order. */
	@Override
	public String toString() {
		final StringBuilder text = new StringBuilder((Boolean.TRUE.equals(expanded) ? "expand " : "collapse ") + entityOid);
		lines(text, children);
		lines(text, childEdges);
		for (final VEdgeScope scope : scopes) {
			text.append("\n  ").append(scope);
		}
		return text.toString();
	}

	private static void lines(final StringBuilder text, final Collection<? extends VBaseElement> elements) {
		final List<VBaseElement> sorted = new ArrayList<VBaseElement>(elements);
		sorted.sort(Comparator.comparing(VBaseElement::getId));
		for (final VBaseElement element : sorted) {
			text.append("\n  ").append(element);
		}
	}
}
