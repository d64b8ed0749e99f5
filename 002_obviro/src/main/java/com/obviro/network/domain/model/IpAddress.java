package com.obviro.network.domain.model;

import com.obviro.common.domain.SingleValueObject;
import com.google.common.base.Preconditions;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

@Embeddable
@MappedSuperclass
@AttributeOverride(name = "value", column = @Column(name = "ip_address", nullable = false, length = 39))
public class IpAddress extends SingleValueObject<IpAddress, String> {

	/**
	 * Not persisted. The constructors and setValue rebuild it from the string value. It stays 0
	 * for IPv6 values.
	 */
	@Transient
	private int address;

	IpAddress() {
	}

	protected IpAddress(final String address) {
		super(address);
		this.address = toInt(address);
	}

	protected IpAddress(final int address) {
		super(toIp(address));
		this.address = address;
	}

	/**
	 * For IPv6 the int form is left at 0, so address(), getAddress() and maskedBy() work on 0.
	 */
	protected IpAddress(final String address, final boolean isIPV6) {
		super(address);
		if (!isIPV6) {
			this.address = toInt(address);
		}

	}

	/**
	 * Returns this address masked by the given NetMask.
	 * 
	 */
	public IpAddress maskedBy(final NetMask netMask) {
		Preconditions.checkNotNull(netMask);
		return new IpAddress(toIp(address & netMask.address()));
	}

	public int address() {
		return address;
	}

	@Override
	public void setValue(final String value) {
		this.value = value;
		// Only text containing a dot is parsed. IPv6 text leaves the cached int unchanged.
		if (value != null && value.contains(".")) {
			address = toInt(value);
		}
	}

	public byte[] getAddress() {
		final byte[] addr = new byte[4];
		addr[0] = (byte) ((address >>> 24) & 0xff);
		addr[1] = (byte) ((address >>> 16) & 0xff);
		addr[2] = (byte) ((address >>> 8) & 0xff);
		addr[3] = (byte) (address & 0xff);
		return addr;
	}

	/**
	 * Factory to create a new IP address from a string
	 * 
	 * @param ipAddress
	 *            guaranteed to be in the format of x.x.x.x
	 * @return a new object
	 */
	public static IpAddress of(final String ipAddress) {
		return new IpAddress(ipAddress);
	}

	public static IpAddress ofIPV6(final String ipAddress) {
		return new IpAddress(ipAddress, true);
	}

	public static IpAddress of(final String ipAddress, final String netMask) {
		final int address = toInt(ipAddress) & toInt(netMask);
		return new IpAddress(address);
	}

	/**
	 * Returns the integer value corresponding to the given dotted-quad IPv4
	 * address string.
	 * 
	 * @param ipAddress
	 *            dotted-quad format e.g. 1.2.3.4
	 * @return the address as an integer
	 * @throws NullPointerException
	 *             if the given string is null
	 */
	public static int toInt(final String ipAddress) {
		Preconditions.checkNotNull(ipAddress);
		// Needs at least four dot-separated parts. Fewer throws ArrayIndexOutOfBoundsException,
		// and a non-numeric part throws NumberFormatException. Each part is cut to its low 8 bits,
		// so 256 becomes 0.
		final String[] addr = ipAddress.split("\\.");
		return ((Integer.parseInt(addr[0]) & 0xff) << 24)
		        | ((Integer.parseInt(addr[1]) & 0xff) << 16)
		        | ((Integer.parseInt(addr[2]) & 0xff) << 8)
		        | (Integer.parseInt(addr[3]) & 0xff);
	}

	/**
	 * Creates an integer value for an address from a byte array.
	 */
	public static int toInt(final byte[] addr) {
		// Reads bytes 0..3 big-endian. Masking undoes the sign extension of bytes above 127.
		int address = addr[3] & 0xff;
		address |= ((addr[2] << 8) & 0xff00);
		address |= ((addr[1] << 16) & 0xff0000);
		address |= ((addr[0] << 24) & 0xff000000);
		return address;
	}

	/**
	 * Returns the dotted-quad IPv4 address string representation of the given
	 * int.
	 * 
	 * 
	 * @return dotted-quad string e.g. "1.2.3.4"
	 */
	public static String toIp(final int addr) {
		// Each octet is masked to 0..255, so the arithmetic shift is harmless. 15 is the longest
		// dotted quad.
		return new StringBuilder(15)
		        .append((addr >> 24) & 0xff).append(".")
		        .append((addr >> 16) & 0xff).append(".")
		        .append((addr >> 8) & 0xff).append(".")
		        .append((addr) & 0xff)
		        .toString();
	}

}
