// Stand-in for the host visualizer's shapes of user-drawn nodes.
package com.obviro.visualizer.interfaces.vo;

public enum UserShape {
	LABEL
}
