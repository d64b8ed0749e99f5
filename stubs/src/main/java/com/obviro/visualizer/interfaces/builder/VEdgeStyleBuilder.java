// Stand-in for the host visualizer's edge style builder.
package com.obviro.visualizer.interfaces.builder;

import com.obviro.visualizer.interfaces.dto.VEdgeStyle;

public class VEdgeStyleBuilder {

	public enum ArrowType {
		NONE
	}

	private final String name;
	private int thickness = 1;
	private int[] dashes;
	private ArrowType arrowSource = ArrowType.NONE;
	private ArrowType arrowTarget = ArrowType.NONE;

	public VEdgeStyleBuilder(final String name) {
		this.name = name;
	}

	public VEdgeStyleBuilder thickness(final int width) {
		thickness = width;
		return this;
	}

	public VEdgeStyleBuilder dashed(final int... pattern) {
		dashes = pattern.clone();
		return this;
	}

	public VEdgeStyleBuilder arrowSourceType(final ArrowType type) {
		arrowSource = type;
		return this;
	}

	public VEdgeStyleBuilder arrowTargetType(final ArrowType type) {
		arrowTarget = type;
		return this;
	}

	public VEdgeStyle build() {
		return new VEdgeStyle(name, thickness, dashes, arrowSource, arrowTarget);
	}
}
