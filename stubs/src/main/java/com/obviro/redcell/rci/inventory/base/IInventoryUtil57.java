// Stand-in for the host's inventory utility, newer version: also MAC addresses in display form.
package com.obviro.redcell.rci.inventory.base;

public interface IInventoryUtil57 extends IInventoryUtil56 {

	/** Format 2 is pairs of hex digits joined by ':' (aa:bb:cc:dd:ee:ff); any other gives the bare digits. */
	default String getMACAddress(final String mac, final int format) {
		if (mac == null) {
			return null;
		}
		final String digits = mac.replaceAll("[^0-9A-Fa-f]", "");
		return format == 2 ? digits.replaceAll("(..)(?!$)", "$1:") : digits;
	}
}
