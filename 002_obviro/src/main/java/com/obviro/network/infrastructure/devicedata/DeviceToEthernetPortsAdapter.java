/*
 * Attaches IP endpoints to a device's Ethernet ports using the addresses its IP service reports;
 * the method always returns null and does its work on the port objects. It gathers the distinct
 * port OIDs, resolves them in one call to fetchingService, then assigns each address, with its
 * subnet, to the port for that OID.
 */
package com.obviro.network.infrastructure.devicedata;

import com.obviro.ddi.net.app.IIpService;
import com.obviro.ddi.net.app.data.IpAddrEntry;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.NetMask;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.port.EthernetPort;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.concurrent.ThreadSafe;

import org.apache.commons.collections.CollectionUtils;

@ThreadSafe
class DeviceToEthernetPortsAdapter extends AbstractDeviceDataAdapter<Void> {

    @Override
    public Void adapt(Device device) {
        try {
            IIpService ipService = getDeviceService(IIpService.class, device);
            if (ipService == null) {
                return null;
            }

            if (log.isDebugEnabled()) {
                log.debug("IpAddress data requested for " + device);
            }
            List<IpAddrEntry> ipAddresses = ipService.getIpAddresses();
            if (log.isDebugEnabled()) {
                log.debug("IpAddress data received for " + device);
            }

            // A null or empty address list ends the work with nothing assigned.
            if (CollectionUtils.isEmpty(ipAddresses)) {
                return null;
            }

            // The set sends each OID to the lookup only once; for example, two addresses on the
            // same interface produce a single OID, and both addresses are then assigned to that
            // one port.
            Set<String> portOids = new HashSet<>();
            for (IpAddrEntry ipAddrEntry : ipAddresses) {
                portOids.add(ipAddrEntry.getOid());
            }
            Map<String, EthernetPort> ports = fetchingService.findOrCreateEthernetPortsForOids(device, portOids);
            for (IpAddrEntry ipAddrEntry : ipAddresses) {
                EthernetPort ethernetPort = ports.get(ipAddrEntry.getOid());
                // Addresses whose OID resolved to no port are skipped.
                if (ethernetPort != null) {
                    IpAddress ipAddress = IpAddress.of(ipAddrEntry.getIpAddress());
                    ethernetPort.assignIpEndpoint(ipAddress,
                            fetchingService.findOrCreateSubnet(ipAddress,
                                    NetMask.of(ipAddrEntry.getSubnetMask())));
                }
            }
            return null;

        } catch (RuntimeException e) {
            // Failures are logged with the device and rethrown; no device exception is turned into
            // null here.
            log.error("Failed to collect Ip Address data for " + device);
            throw e;
        }
    }

}
