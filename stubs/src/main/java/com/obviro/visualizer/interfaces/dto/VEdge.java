// Stand-in for the host visualizer's edge between two nodes: a plain data holder made by its builder.
package com.obviro.visualizer.interfaces.dto;

import com.obviro.visualizer.interfaces.vo.IEdgeStyleEnum;

import java.util.LinkedHashMap;
import java.util.Map;

public class VEdge extends VBaseElement {

	String a;
	String z;
	String type;
	IEdgeStyleEnum style;
	final Map<String, String> tooltips = new LinkedHashMap<String, String>();
	String entityType;

	protected VEdge(final String id) {
		super(id);
	}

	public static Builder builder(final String id) {
		return new Builder(new VEdge(id));
	}

	@Override
	public String toString() {
		return "edge " + getId() + fields("A", a, "Z", z, "type", type, "entityType", entityType, "style",
		        style == null ? null : style.value() + " " + style.edgeStyle(), "tooltips", tooltips);
	}

	public static class Builder {
		private final VEdge edge;

		Builder(final VEdge edge) {
			this.edge = edge;
		}

		public Builder A(final String nodeId) {
			edge.a = nodeId;
			return this;
		}

		public Builder Z(final String nodeId) {
			edge.z = nodeId;
			return this;
		}

		public Builder type(final String type) {
			edge.type = type;
			return this;
		}

		public Builder style(final IEdgeStyleEnum style) {
			edge.style = style;
			return this;
		}

		public Builder tooltip(final String key, final String value) {
			edge.tooltips.put(key, value);
			return this;
		}

		public Builder entityType(final String entityType) {
			edge.entityType = entityType;
			return this;
		}

		public VEdge build() {
			return edge;
		}
	}
}
