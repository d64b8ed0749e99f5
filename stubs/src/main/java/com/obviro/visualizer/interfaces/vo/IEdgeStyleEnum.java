// Stand-in for the host visualizer's named edge style: its name and the style it draws.
package com.obviro.visualizer.interfaces.vo;

import com.obviro.visualizer.interfaces.dto.VEdgeStyle;

public interface IEdgeStyleEnum {

	String value();

	VEdgeStyle edgeStyle();
}
