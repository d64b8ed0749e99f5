/*
 * Reads a device's IP routing table and turns each route into an IpRoute tied to the Ethernet port
 * named by the route's OID. All route OIDs are resolved in one call to fetchingService before the
 * routes are built, and routes whose OID has no port are left out. A missing service or an
 * interaction failure yields null, while an empty table yields an empty list, so callers can tell
 * "no data" apart from "no routes".
 */
package com.obviro.network.infrastructure.devicedata;

import com.obviro.ddi.DeviceCommunicationException;
import com.obviro.ddi.DeviceInteractionException;
import com.obviro.ddi.net.app.IIpService;
import com.obviro.ddi.net.app.data.IpRouteEntry;
import com.obviro.ddi.net.app.data.RouteProtocol;
import com.obviro.ddi.net.app.data.RouteType;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.NetMask;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.iproute.IpRoute;
import com.obviro.network.domain.model.port.EthernetPort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.concurrent.ThreadSafe;

import org.apache.commons.collections.CollectionUtils;

@ThreadSafe
class DeviceToIpRoutesAdapter extends AbstractDeviceDataAdapter<List<IpRoute>> {

    @Override
    public List<IpRoute> adapt(final Device device) {
        try {
            IIpService ipService = getDeviceService(IIpService.class, device);
            if (ipService == null) {
                return null;
            }

            if (log.isDebugEnabled()) {
                log.debug("IpRoute data requested for " + device);
            }
            // The request covers the direct, indirect and other route types together with every
            // protocol listed here.
            List<IpRouteEntry> ipRouteEntries = ipService.getIpRoutes(EnumSet.of(RouteType.DIRECT, RouteType.INDIRECT, RouteType.OTHER),
                    EnumSet.of(RouteProtocol.OTHER,
                            RouteProtocol.LOCAL,
                            RouteProtocol.NETMGMT,
                            RouteProtocol.ICMP,
                            RouteProtocol.EGP,
                            RouteProtocol.GGP,
                            RouteProtocol.HELLO,
                            RouteProtocol.RIP,
                            RouteProtocol.ISIS,
                            RouteProtocol.ESIS,
                            RouteProtocol.CISCOLGRP,
                            RouteProtocol.BBNSPFLGP,
                            RouteProtocol.OSPF,
                            RouteProtocol.BGP,
                            RouteProtocol.IDPR,
                            RouteProtocol.CISCOEIGRP));
            if (log.isDebugEnabled()) {
                log.debug("IpRoute data received for " + device);
            }

            if (CollectionUtils.isEmpty(ipRouteEntries)) {
                return Collections.emptyList();
            }

            // Collecting OIDs into a set means the lookup fetches each port once, however many
            // routes share it.
            Set<String> portOids = new HashSet<>();
            for (IpRouteEntry ipRouteEntry : ipRouteEntries) {
                portOids.add(ipRouteEntry.getOid());
            }
            Map<String, EthernetPort> ports = fetchingService.findOrCreateEthernetPortsForOids(device, portOids);

            List<IpRoute> ipRoutes = new ArrayList<>();
            for (IpRouteEntry ipRouteEntry : ipRouteEntries) {
                EthernetPort ethernetPort = ports.get(ipRouteEntry.getOid());
                // A route whose OID resolved to no port is dropped from the result.
                if (ethernetPort != null) {
                    IpRoute ipRoute = new IpRoute(ethernetPort,
                            IpAddress.of(ipRouteEntry.getDest()),
                            NetMask.of(ipRouteEntry.getMask()),
                            IpAddress.of(ipRouteEntry.getNexthop()));
                    // Type and protocol are stored as their enum values, not as the enum
                    // constants.
                    ipRoute.setRouteType(ipRouteEntry.getType().getValue());
                    ipRoute.setRouteProtocol(ipRouteEntry.getProtocol().getValue());
                    ipRoutes.add(ipRoute);
                }
            }

            return ipRoutes;
        } catch (DeviceCommunicationException commError) {
            // Communication failures are rethrown before the logging clause can match, so they are
            // not logged here.
            throw commError;

        } catch (DeviceInteractionException ignore) {
            // Other interaction failures give null, the same as a device without an IP service.
            return null;

        } catch (RuntimeException e) {
            // Any other runtime failure is logged with the device and rethrown.
            log.error("Failed to collect Ip Route data for " + device);
            throw e;
        }

    }
}
