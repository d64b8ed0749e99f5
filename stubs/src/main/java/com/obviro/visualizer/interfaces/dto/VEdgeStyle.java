// Stand-in for the host visualizer's edge style: line thickness, dash pattern and arrow ends.
package com.obviro.visualizer.interfaces.dto;

import com.obviro.visualizer.interfaces.builder.VEdgeStyleBuilder;
import com.obviro.visualizer.interfaces.builder.VEdgeStyleBuilder.ArrowType;

import java.util.Arrays;

public class VEdgeStyle {

	private final String name;
	private final int thickness;
	private final int[] dashes;
	private final ArrowType arrowSource;
	private final ArrowType arrowTarget;

	public VEdgeStyle(final String name, final int thickness, final int[] dashes, final ArrowType arrowSource,
	        final ArrowType arrowTarget) {
		this.name = name;
		this.thickness = thickness;
		this.dashes = dashes;
		this.arrowSource = arrowSource;
		this.arrowTarget = arrowTarget;
	}

	public static VEdgeStyleBuilder create(final String name) {
		return new VEdgeStyleBuilder(name);
	}

	@Override
	public String toString() {
		return "[" + name + ": thickness " + thickness + (dashes != null ? ", dashed " + Arrays.toString(dashes) : "")
		        + ", arrows " + arrowSource + "/" + arrowTarget + "]";
	}
}
