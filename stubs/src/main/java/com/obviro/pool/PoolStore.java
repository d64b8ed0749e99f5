// Stand-in for the host's pool (stand-in internal): an in-memory store of subnets ("network/prefix") and of the
// IP addresses allocated in them to an owner OID, served as the host's ISubnetService and IAllocationService.
package com.obviro.pool;

import com.obviro.pool.domain.vo.AllocationType;
import com.obviro.pool.interfaces.IAllocationService;
import com.obviro.pool.interfaces.ISubnetService;
import com.obviro.pool.interfaces.exceptions.PoolException;
import com.obviro.pool.interfaces.model.AllocationDTO;
import com.obviro.pool.interfaces.model.SubnetDTO;
import com.obviro.redcell.rci.pool.ISubnet60;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public final class PoolStore implements ISubnetService, IAllocationService {

	private static final Logger LOG = Logger.getLogger(PoolStore.class);

	/** The pool status of a subnet in the store: allocated (a released subnet leaves the store). */
	private static final int ALLOCATED = 3;

	private static final Map<String, Subnet> SUBNETS = new LinkedHashMap<String, Subnet>();
	private static final Map<String, AllocationDTO> ALLOCATIONS = new LinkedHashMap<String, AllocationDTO>();
	private static int lastOid;

	// ---- entry points of host.Host

	/** A subnet of the network file; mask is dotted ("255.255.255.0") or a prefix length ("24"). */
	public static synchronized void loadSubnet(final String oid, final String address, final String mask,
	        final String name) {
		try {
			final String key = key(address + "/" + prefix(mask));
			if (oid == null || SUBNETS.containsKey(oid) || byKey(key) != null) {
				throw new PoolException("subnet " + oid + " " + key + " is missing an OID or loaded twice");
			}
			SUBNETS.put(oid, new Subnet(oid, key, name));
		} catch (final PoolException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	/** An allocation of the network file: the IP address (or "ip/prefix") of the subnet given to the owner. */
	public static synchronized void loadAllocation(final String subnetOid, final String ipAddress,
	        final String ownerOid) {
		try {
			allocate(subnet(subnetOid, true), ipAddress, ownerOid);
		} catch (final PoolException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	/** One line per subnet, each followed by its allocations. */
	public static synchronized List<String> list() {
		final List<String> lines = new ArrayList<String>();
		for (final Subnet subnet : SUBNETS.values()) {
			lines.add(subnet.dto().toString());
			for (final AllocationDTO allocation : ALLOCATIONS.values()) {
				if (allocation.getPoolOid().equals(subnet.oid)) {
					lines.add("  " + allocation);
				}
			}
		}
		return lines;
	}

	/** The inventory's view of the subnet with this OID, or null. */
	public static synchronized ISubnet60 subnet(final String oid) {
		return SUBNETS.get(oid);
	}

	// ---- ISubnetService

	@Override
	public SubnetDTO createAndAllocateSubnet(final Object parent, final String subnetId, final String poolType,
	        final Object name, final Object options, final String jobId) throws PoolException {
		synchronized (PoolStore.class) {
			final String key = key(subnetId);
			if (byKey(key) != null) {
				throw new PoolException("subnet " + key + " exists already");
			}
			return create(key).dto();
		}
	}

	@Override
	public SubnetDTO findOrCreateAndAllocateSubnet(final Object parent, final String value, final String poolType,
	        final Object name, final Object options, final String jobId) throws PoolException {
		synchronized (PoolStore.class) {
			final String key = key(value);
			final Subnet subnet = byKey(key);
			return (subnet != null ? subnet : create(key)).dto();
		}
	}

	@Override
	public SubnetDTO findSubnetByKey(final Object parent, final String subnetId, final String poolType)
	        throws PoolException {
		synchronized (PoolStore.class) {
			final Subnet subnet = byKey(subnetId);
			return subnet != null ? subnet.dto() : null;
		}
	}

	@Override
	public void updateSubnet(final SubnetDTO dto, final String jobId) throws PoolException {
		synchronized (PoolStore.class) {
			final Subnet subnet = subnet(dto.getOid(), true);
			subnet.allowBroadcast = dto.isAllowBroadcastAddress();
			subnet.allowNetwork = dto.isAllowNetworkAddress();
		}
	}

	@Override
	public void releaseAndRecoverSubnet(final String subnetOid, final Object jobId) throws PoolException {
		synchronized (PoolStore.class) {
			subnet(subnetOid, true);
			SUBNETS.remove(subnetOid);
			ALLOCATIONS.values().removeIf(allocation -> allocation.getPoolOid().equals(subnetOid));
		}
	}

	// ---- IAllocationService

	@Override
	public void allocate(final SubnetDTO subnet, final String value, final String description, final String ownerOid,
	        final Object options, final AllocationType type, final String jobId) throws PoolException {
		synchronized (PoolStore.class) {
			allocate(subnet(subnet.getOid(), true), value, ownerOid);
		}
	}

	@Override
	public List<AllocationDTO> find(final AllocationDTO example) throws PoolException {
		synchronized (PoolStore.class) {
			final List<AllocationDTO> found = new ArrayList<AllocationDTO>();
			for (final AllocationDTO allocation : ALLOCATIONS.values()) {
				if (example.getPoolOid() == null || example.getPoolOid().equals(allocation.getPoolOid())) {
					found.add(new AllocationDTO(allocation.getOid(), allocation.getPoolOid(), allocation.getValue(),
					        allocation.getAllocationOwner()));
				}
			}
			return found;
		}
	}

	@Override
	public void release(final String allocationOid, final Object jobId) throws PoolException {
		synchronized (PoolStore.class) {
			if (ALLOCATIONS.remove(allocationOid) == null) {
				throw new PoolException("no allocation " + allocationOid);
			}
		}
	}

	@Override
	public void releaseAllocationsByOwner(final String ownerOid, final Object jobId) throws PoolException {
		synchronized (PoolStore.class) {
			int released = 0;
			for (final Iterator<AllocationDTO> i = ALLOCATIONS.values().iterator(); i.hasNext();) {
				if (i.next().getAllocationOwner().equals(ownerOid)) {
					i.remove();
					released++;
				}
			}
			LOG.info("Released " + released + " allocation(s) of " + ownerOid);
		}
	}

	// ---- the store

	private static Subnet subnet(final String oid, final boolean required) throws PoolException {
		final Subnet subnet = SUBNETS.get(oid);
		if (subnet == null && required) {
			throw new PoolException("no subnet " + oid);
		}
		return subnet;
	}

	private static Subnet byKey(final String key) {
		for (final Subnet subnet : SUBNETS.values()) {
			if (subnet.key.equals(key)) {
				return subnet;
			}
		}
		return null;
	}

	private static Subnet create(final String key) {
		final Subnet subnet = new Subnet(newOid("Subnet::"), key, null);
		SUBNETS.put(subnet.oid, subnet);
		LOG.debug("Created subnet " + subnet.oid + " " + key);
		return subnet;
	}

	/** Allocates the address of value ("ip" or "ip/prefix") in the subnet to the owner, once. */
	private static void allocate(final Subnet subnet, final String value, final String ownerOid)
	        throws PoolException {
		final String ip = value == null ? null : value.split("/")[0];
		final byte[] address = address(ip);
		if (ownerOid == null || !Arrays.equals(mask(address, subnet.prefix()), subnet.network())) {
			throw new PoolException("cannot allocate " + value + " of subnet " + subnet.key + " to " + ownerOid);
		}
		for (final AllocationDTO allocation : ALLOCATIONS.values()) {
			if (allocation.getPoolOid().equals(subnet.oid)
			        && Arrays.equals(address(allocation.getValue().split("/")[0]), address)) {
				if (allocation.getAllocationOwner().equals(ownerOid)) {
					return;
				}
				throw new PoolException(value + " is allocated to " + allocation.getAllocationOwner());
			}
		}
		final String oid = newOid("Allocation::");
		ALLOCATIONS.put(oid, new AllocationDTO(oid, subnet.oid, ip + "/" + subnet.prefix(), ownerOid));
	}

	private static String newOid(final String prefix) {
		String oid;
		do {
			oid = prefix + ++lastOid;
		} while (SUBNETS.containsKey(oid) || ALLOCATIONS.containsKey(oid));
		return oid;
	}

	// ---- addresses (literals only: nothing is looked up)

	/** "ip/prefix" as the key of its subnet: "network/prefix". */
	static String key(final String value) throws PoolException {
		final String[] parts = value == null ? new String[0] : value.split("/");
		if (parts.length != 2) {
			throw new PoolException("not an address/prefix: " + value);
		}
		final int prefix = prefix(parts[1]);
		return text(mask(address(parts[0]), prefix)) + "/" + prefix;
	}

	/** A prefix length, or a dotted mask turned into one. */
	static int prefix(final String mask) throws PoolException {
		try {
			if (!mask.contains(".")) {
				return Integer.parseInt(mask.trim());
			}
			final byte[] bytes = address(mask);
			int prefix = 0;
			while (prefix < 32 && (bytes[prefix / 8] & 0x80 >> prefix % 8) != 0) {
				prefix++;
			}
			if (!Arrays.equals(mask(bytes, prefix), bytes)) {
				throw new PoolException("not a mask: " + mask);
			}
			return prefix;
		} catch (final NumberFormatException | NullPointerException e) {
			throw new PoolException("not a mask: " + mask);
		}
	}

	static byte[] address(final String ip) throws PoolException {
		if (ip != null && ip.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
			final byte[] bytes = new byte[4];
			final String[] parts = ip.split("\\.");
			for (int i = 0; i < 4; i++) {
				final int part = Integer.parseInt(parts[i]);
				if (part > 255) {
					throw new PoolException("not an IP address: " + ip);
				}
				bytes[i] = (byte) part;
			}
			return bytes;
		}
		if (ip != null && ip.matches("[0-9a-fA-F:.]*:[0-9a-fA-F:.]*")) {
			try {
				return InetAddress.getByName(ip).getAddress();
			} catch (final UnknownHostException e) {
				// an invalid IPv6 literal
			}
		}
		throw new PoolException("not an IP address: " + ip);
	}

	static byte[] mask(final byte[] address, final int prefix) throws PoolException {
		if (prefix < 0 || prefix > address.length * 8) {
			throw new PoolException("no prefix /" + prefix + " for " + text(address));
		}
		final byte[] masked = address.clone();
		for (int bit = prefix; bit < masked.length * 8; bit++) {
			masked[bit / 8] &= ~(0x80 >> bit % 8);
		}
		return masked;
	}

	private static String text(final byte[] address) throws PoolException {
		try {
			return InetAddress.getByAddress(address).getHostAddress();
		} catch (final UnknownHostException e) {
			throw new PoolException("not an IP address");
		}
	}

	/** A subnet of the store, seen by the inventory as an ISubnet60. */
	private static final class Subnet implements ISubnet60 {
		final String oid;
		final String key;
		final String name;
		boolean allowBroadcast;
		boolean allowNetwork;

		Subnet(final String oid, final String key, final String name) {
			this.oid = oid;
			this.key = key;
			this.name = name;
		}

		int prefix() {
			return Integer.parseInt(key.substring(key.indexOf('/') + 1));
		}

		byte[] network() throws PoolException {
			return address(key.substring(0, key.indexOf('/')));
		}

		SubnetDTO dto() {
			final SubnetDTO dto = new SubnetDTO(oid, key, name);
			dto.setAllowBroadcastAddress(allowBroadcast);
			dto.setAllowNetworkAddress(allowNetwork);
			return dto;
		}

		@Override
		public String getOID() {
			return oid;
		}

		@Override
		public String getSubnetID() {
			return key;
		}

		@Override
		public int getSubnetStatus() {
			return ALLOCATED;
		}
	}
}
