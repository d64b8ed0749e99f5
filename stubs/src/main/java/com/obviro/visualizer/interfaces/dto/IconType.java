// Stand-in for the host visualizer's node icons.
package com.obviro.visualizer.interfaces.dto;

public enum IconType {
	Switch, Interface, Port
}
