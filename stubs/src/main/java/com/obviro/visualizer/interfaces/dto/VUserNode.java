// Stand-in for the host visualizer's user node: a drawn shape with a label at a position, not an inventory object.
package com.obviro.visualizer.interfaces.dto;

import com.obviro.visualizer.interfaces.vo.UserShape;

/**
 * UserBuilder adds shape, text and position to the same VUserNode, and toString renames its line
 * to userNode.
 */
public class VUserNode extends VNode {

	UserShape shape;
	String label;
	String position;

	protected VUserNode(final String id) {
		super(id);
	}

	public static UserBuilder builderUserNode(final String id) {
		return new UserBuilder(new VUserNode(id));
	}

	@Override
	public String toString() {
		return super.toString().replaceFirst("^node", "userNode") + fields("shape", shape, "position", position,
		        "text", label == null ? null : '"' + label.replace("\n", "\\n") + '"');
	}

	public static class UserBuilder extends VNode.Builder {

		UserBuilder(final VUserNode node) {
			super(node);
		}

		public UserBuilder shape(final UserShape shape, final String label) {
			((VUserNode) node).shape = shape;
			((VUserNode) node).label = label;
			return this;
		}

		public UserBuilder position(final double x, final double y) {
			((VUserNode) node).position = x + "," + y;
			return this;
		}
	}
}
