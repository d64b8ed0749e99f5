// Stand-in for the host's IP service of a device driver: addresses, ARP table, routes.
package com.obviro.ddi.net.app;

import com.obviro.ddi.common.IDeviceInterface;
import com.obviro.ddi.net.app.data.IpAddrEntry;
import com.obviro.ddi.net.app.data.IpNetToMediaEntry;
import com.obviro.ddi.net.app.data.IpRouteEntry;
import com.obviro.ddi.net.app.data.RouteProtocol;
import com.obviro.ddi.net.app.data.RouteType;

import java.util.EnumSet;
import java.util.List;

public interface IIpService extends IDeviceInterface {
	List<IpAddrEntry> getIpAddresses();

	List<IpNetToMediaEntry> getIpNetToMediaEntries();

	/** The routes whose type is in types and whose protocol is in protocols. */
	List<IpRouteEntry> getIpRoutes(EnumSet<RouteType> types, EnumSet<RouteProtocol> protocols);
}
