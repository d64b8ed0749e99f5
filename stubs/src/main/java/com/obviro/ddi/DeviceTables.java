// Stand-in for the devices' own tables (the stand-in's internal): the rows each device's driver answers
// from, loaded by the start program from the network file, one row a line.
//
// Tables (the simple name of the row's class) and their fields; every row also names its device=<oid>.
// Fields not given are 0/false/null or the default shown. "oid" is the OID of the device's port (or
// interface) the row is about; lists are comma-separated; enums by constant name.
//   BridgeForwardingEntry  oid address(MAC) instanceId
//   CdpInfo                running(true/false) deviceId holdTime messageInterval      (no row: CDP not run)
//   CdpPortEntry           oid id enabled
//   CdpNeighborEntry       oid deviceId(remote) portId(remote)
//   EdpInfo                chassisId                                                  (no row: EDP not run)
//   EdpPortEntry           oid portNumber slotNumber
//   EdpNeighborEntry       oid remoteChassisId remotePortNumber remotePortSlot
//   LldpInfo               chassisId chassisIdType=MAC_ADDRESS                        (no row: LLDP not run)
//   LldpPortEntry          oid id type=TX_AND_RX (TX_ONLY, RX_ONLY, TX_AND_RX, DISABLE)
//   LldpNeighborEntry      oid chassisId chassisIdType=MAC_ADDRESS portId portIdType=INTERFACE_NAME
//                          (chassis: CHASSIS_COMPONENT, INTERFACE_ALIAS, PORT_COMPONENT, MAC_ADDRESS,
//                          NETWORK_ADDRESS, INTERFACE_NAME, LOCAL; port: INTERFACE_ALIAS, PORT_COMPONENT,
//                          MAC_ADDRESS, NETWORK_ADDRESS, INTERFACE_NAME, AGENT_CIRCUIT_ID, LOCAL)
//   IpAddrEntry            oid ipAddress subnetMask
//   IpNetToMediaEntry      oid ipAddress physAddress(MAC)
//   IpRouteEntry           oid dest mask nexthop type=OTHER (OTHER, INVALID, DIRECT, INDIRECT)
//                          protocol=OTHER (OTHER, LOCAL, NETMGMT, ICMP, EGP, GGP, HELLO, RIP, ISIS, ESIS,
//                          CISCOLGRP, BBNSPFLGP, OSPF, BGP, IDPR, CISCOEIGRP)
//   StpEntry               instanceId bridgeAddress(MAC) protocol=IEEE8021D (UNKNOWN, DEC_LB100, IEEE8021D)
//   StpPortEntry           instanceId oid designatedBridgeAddress designatedRootAddress designatedPort
//                          designatedCost pathCost state=FORWARDING (DISABLED, BLOCKING, LISTENING,
//                          LEARNING, FORWARDING, BROKEN)
//   VlanEntry              vlanId name egressPorts(port OIDs) untaggedPorts(port OIDs, among the egress ones)
//   VlanPortEntry          oid pvid frameType=ADMIT_ALL (ADMIT_ALL, ADMIT_ONLY_VLAN_TAGGED) gvrpEnable filtering
// A device with no row at all answers as an unreachable one does (DeviceCommunicationException).
package com.obviro.ddi;

import com.obviro.ddi.net.app.data.BridgeForwardingEntry;
import com.obviro.ddi.net.app.data.CdpInfo;
import com.obviro.ddi.net.app.data.CdpNeighborEntry;
import com.obviro.ddi.net.app.data.CdpPortEntry;
import com.obviro.ddi.net.app.data.EdpInfo;
import com.obviro.ddi.net.app.data.EdpNeighborEntry;
import com.obviro.ddi.net.app.data.EdpPortEntry;
import com.obviro.ddi.net.app.data.IpAddrEntry;
import com.obviro.ddi.net.app.data.IpNetToMediaEntry;
import com.obviro.ddi.net.app.data.IpRouteEntry;
import com.obviro.ddi.net.app.data.LldpInfo;
import com.obviro.ddi.net.app.data.LldpNeighborEntry;
import com.obviro.ddi.net.app.data.LldpPortEntry;
import com.obviro.ddi.net.app.data.StpEntry;
import com.obviro.ddi.net.app.data.StpPortEntry;
import com.obviro.ddi.net.app.data.VlanEntry;
import com.obviro.ddi.net.app.data.VlanPortEntry;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public final class DeviceTables {

	private static final List<Class<?>> TABLES = Arrays.<Class<?>> asList(BridgeForwardingEntry.class, CdpInfo.class,
	        CdpPortEntry.class, CdpNeighborEntry.class, EdpInfo.class, EdpPortEntry.class, EdpNeighborEntry.class,
	        LldpInfo.class, LldpPortEntry.class, LldpNeighborEntry.class, IpAddrEntry.class, IpNetToMediaEntry.class,
	        IpRouteEntry.class, StpEntry.class, StpPortEntry.class, VlanEntry.class, VlanPortEntry.class);

	/** Device OID to its tables. */
	private static final Map<String, Map<Class<?>, List<Object>>> DEVICES = new HashMap<String, Map<Class<?>, List<Object>>>();

	private DeviceTables() {
	}

	/** Adds one row to a device's table; the fields are named after the row class's fields. */
	public static void add(final String deviceOid, final String table, final Map<String, String> fields) {
		if (deviceOid == null || deviceOid.isEmpty()) {
			throw new IllegalArgumentException("A " + table + " row names no device");
		}
		Class<?> type = null;
		for (final Class<?> candidate : TABLES) {
			if (candidate.getSimpleName().equals(table)) {
				type = candidate;
			}
		}
		if (type == null) {
			throw new IllegalArgumentException("No device table " + table);
		}
		final Object row = read(type, fields);
		synchronized (DEVICES) {
			DEVICES.computeIfAbsent(deviceOid, k -> new HashMap<Class<?>, List<Object>>())
			        .computeIfAbsent(type, k -> new ArrayList<Object>()).add(row);
		}
	}

	/** The device's rows of a table (empty when it has none), or null when the device has no tables at all. */
	static <T> List<T> rows(final String deviceOid, final Class<T> table) {
		synchronized (DEVICES) {
			final Map<Class<?>, List<Object>> tables = DEVICES.get(deviceOid);
			if (tables == null) {
				return null;
			}
			final List<T> rows = new ArrayList<T>();
			for (final Object row : tables.getOrDefault(table, Collections.emptyList())) {
				rows.add(table.cast(row));
			}
			return rows;
		}
	}

	private static Object read(final Class<?> type, final Map<String, String> fields) {
		final Object row;
		try {
			row = type.getDeclaredConstructor().newInstance();
		} catch (final ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot make a " + type.getSimpleName(), e);
		}
		for (final Map.Entry<String, String> entry : fields.entrySet()) {
			final String name = type.getSimpleName() + "." + entry.getKey();
			try {
				final Field field = type.getDeclaredField(entry.getKey());
				field.setAccessible(true);
				field.set(row, value(field.getType(), entry.getValue().trim()));
			} catch (final NoSuchFieldException e) {
				throw new IllegalArgumentException("No field " + name);
			} catch (final IllegalAccessException | RuntimeException e) {
				throw new IllegalArgumentException("Bad value " + name + "=" + entry.getValue() + ": " + e.getMessage(), e);
			}
		}
		return row;
	}

	private static Object value(final Class<?> type, final String text) {
		if (Collection.class.isAssignableFrom(type)) {
			final List<String> items = new ArrayList<String>();
			for (final String item : text.split(",")) {
				if (!item.trim().isEmpty()) {
					items.add(item.trim());
				}
			}
			return type == List.class ? Collections.unmodifiableList(items)
			        : Collections.unmodifiableSet(new LinkedHashSet<String>(items));
		}
		if (text.isEmpty() && !type.isPrimitive()) {
			return null;
		}
		if (type == String.class) {
			return text;
		}
		if (type == int.class || type == Integer.class) {
			return Integer.valueOf(text);
		}
		if (type == long.class || type == Long.class) {
			return Long.valueOf(text);
		}
		if (type == boolean.class || type == Boolean.class) {
			if (!text.equalsIgnoreCase("true") && !text.equalsIgnoreCase("false")) {
				throw new IllegalArgumentException("true or false");
			}
			return Boolean.valueOf(text);
		}
		if (type.isEnum()) {
			for (final Object constant : type.getEnumConstants()) {
				if (((Enum<?>) constant).name().equalsIgnoreCase(text)) {
					return constant;
				}
			}
			throw new IllegalArgumentException("one of " + Arrays.toString(type.getEnumConstants()));
		}
		throw new IllegalArgumentException("no reader for " + type.getSimpleName());
	}
}
