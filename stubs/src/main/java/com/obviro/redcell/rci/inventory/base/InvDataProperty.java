// Stand-in for the host's extra data an inventory query may ask for (the stand-in returns attributes only).
package com.obviro.redcell.rci.inventory.base;

public enum InvDataProperty {
	EXTENDED_INV_CODE, EXTENDED_INV_OID
}
