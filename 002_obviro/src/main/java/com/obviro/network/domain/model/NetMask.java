package com.obviro.network.domain.model;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Network mask value object
 * 
 */
@Embeddable
@AttributeOverride(name = "value", column = @Column(name = "mask", nullable = false, length = 15))
public class NetMask extends IpAddress {

	NetMask() {
	}

	private NetMask(final String netMask) {
		super(netMask);
	}

	private NetMask(final int prefixLength) {
		// Builds the mask bytes, then packs them into an int. For example, 24 gives 255.255.255.0.
		super(toInt(forPrefixLength(prefixLength)));
	}

	/**
	 * Factory to create a new netMask from a string
	 * 
	 * @param netMask
	 *            guaranteed to be in the format of x.x.x.x
	 * @return a new object
	 */
	public static NetMask of(final String netMask) {
		return new NetMask(netMask);
	}

	/**
	 * Factory to create a new NetMask object from a length
	 * 
	 * @param prefixLength
	 *            netmask length
	 * @return netmask
	 */
	public static NetMask of(final int prefixLength) {
		return new NetMask(prefixLength);
	}

	public short prefixLength() {
		return (short) Integer.bitCount(this.address());
	}

	/**
	 * create a mask array for the given {@code prefixLength}.
	 * 
	 * @param prefixLength
	 * @return mask array
	 */
	private static byte[] forPrefixLength(final int prefixLength) {
		final byte[] maskAddr = new byte[4];

		// Fills bits from the most significant down. A prefixLength above 32 throws
		// ArrayIndexOutOfBoundsException. A prefixLength of 0 or less gives 0.0.0.0.
		for (int i = 0; i < prefixLength; i++) {
			maskAddr[i / 8] |= 1 << (7 - i % 8);
		}

		return maskAddr;
	}

}
