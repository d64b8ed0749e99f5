// Stand-in for the host's inventory (DSI) access of an attribute.
package com.obviro.redcell.interfaces.dsi.annotations;

public enum AccessType {
	DEFAULT, NONE, NOT_FILTERABLE
}
