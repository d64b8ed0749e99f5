// Stand-in for the host visualizer's graph layouts.
package com.obviro.visualizer.interfaces.vo;

public enum VLayout {
	ORGANIC
}
