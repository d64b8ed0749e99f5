package com.obviro.network.domain.model;

import com.obviro.common.domain.SingleValueObject;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Value object representing a MAC address.
 * 
 * 
 */
@Embeddable
@AttributeOverride(name = "value", column = @Column(name = "mac_address", nullable = false, length = 17))
public class MacAddress extends SingleValueObject<MacAddress, String> {

	MacAddress() {
	}

	private MacAddress(final String macAddress) {
		super(macAddress);
	}

	/**
	 * Factory to create a MacAddress from a string.
	 * 
	 * @param macAddress
	 *            MAC address with 12 alphanumeric characters, separators
	 *            allowed
	 * @return object
	 * @throws NullPointerException
	 *             if {@code macAddress} is null
	 * @throws IllegalArgumentException
	 *             if the MAC address string is not valid
	 */
	public static MacAddress of(final String macAddress) {
		return new MacAddress(format(macAddress));
	}

	/**
	 * Return a properly formatted mac address from an unformatted string.
	 * 
	 * @param macAddress
	 *            the mac address string
	 * @return the formatted string
	 * @throws IllegalArgumentException
	 *             if this is not a valid mac address
	 */
	static String format(final String macAddress) {
		// Strips every character that is not a letter or digit, so "00-1A-2B-3C-4D-5E" and
		// "001a.2b3c.4d5e" both reduce to 12 characters. Only the count is checked.
		final String mac = macAddress.replaceAll("[^A-Za-z0-9]", "");
		if (mac.length() != 12) {
			throw new IllegalArgumentException("Malformed Mac Address "
			        + macAddress);
		}
		final StringBuilder newMac = new StringBuilder(17);
		// Joins pairs with colons, then lower-cases. "001A2B3C4D5E" becomes "00:1a:2b:3c:4d:5e",
		// 17 characters, matching the column length.
		for (int i = 0; i + 1 < mac.length(); i += 2) {
			if (i > 0) {
				newMac.append(":");
			}
			newMac.append(mac.substring(i, i + 2));
		}
		return newMac.toString().toLowerCase();
	}
}
