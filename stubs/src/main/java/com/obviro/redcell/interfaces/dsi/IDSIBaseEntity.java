// Stand-in for the host's inventory (DSI) entity contract.
package com.obviro.redcell.interfaces.dsi;

public interface IDSIBaseEntity<T> {
	String id();
}
