// Stand-in for the host visualizer's node: a plain data holder made by its builder.
package com.obviro.visualizer.interfaces.dto;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builder methods write straight into the one VNode that builder(id) made, and build() returns
 * that same object, so a later builder call still changes a built node.
 */
public class VNode extends VBaseElement {

	String name;
	String ipAddress;
	final Map<String, String> tooltips = new LinkedHashMap<String, String>();
	IconType icon;
	String iconLabel;
	String size;
	String entityType;
	String labelOverride;
	boolean equipmentNode;

	protected VNode(final String id) {
		super(id);
	}

	public static Builder builder(final String id) {
		return new Builder(new VNode(id));
	}

	public String getEntityType() {
		return entityType;
	}

	@Override
	public String toString() {
		return "node " + getId() + fields("name", name, "ip", ipAddress, "entityType", entityType, "icon", icon,
		        "iconLabel", iconLabel, "size", size, "label", labelOverride, "equipment", equipmentNode ? "yes" : null,
		        "tooltips", tooltips);
	}

	public static class Builder {
		protected final VNode node;

		protected Builder(final VNode node) {
			this.node = node;
		}

		public Builder name(final String name) {
			node.name = name;
			return this;
		}

		public Builder ipAddress(final String ipAddress) {
			node.ipAddress = ipAddress;
			return this;
		}

		public Builder tooltip(final String key, final String value) {
			node.tooltips.put(key, value);
			return this;
		}

		public Builder icon(final IconType icon) {
			node.icon = icon;
			return this;
		}

		public Builder icon(final IconType icon, final String label) {
			node.icon = icon;
			node.iconLabel = label;
			return this;
		}

		public Builder size(final int width, final int height) {
			node.size = width + "x" + height;
			return this;
		}

		public Builder entityType(final String entityType) {
			node.entityType = entityType;
			return this;
		}

		public Builder labelOverride(final String label) {
			node.labelOverride = label;
			return this;
		}

		public Builder equipmentNode() {
			node.equipmentNode = true;
			return this;
		}

		public VNode build() {
			return node;
		}
	}
}
