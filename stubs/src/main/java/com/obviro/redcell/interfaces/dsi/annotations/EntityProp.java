// Stand-in for the host's inventory (DSI) entity properties.
package com.obviro.redcell.interfaces.dsi.annotations;

public enum EntityProp {
	SUPPORTS_HISTORY
}
