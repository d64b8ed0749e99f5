/*
 * Derives the devices connected to a device from already stored data, not from the device itself.
 * It walks LLDP, CDP and EDP destination ports and then transparent bridging entries, merging them
 * into one map. Protocol entries are keyed by remote device id and bridging entries by the MAC
 * string, so the first protocol to report a key wins. A bridging entry either sets the VLAN on an
 * existing entry or adds an UNKNOWN-type one. Remote IPs come from findIpAddrForMacAddr, taking
 * the first result or null.
 */
package com.obviro.network.infrastructure.devicedata;

import com.obviro.common.binder.Factory;
import com.obviro.network.application.INetworkDataAccessService;
import com.obviro.network.domain.model.aft.TransparentBridgingEntry;
import com.obviro.network.domain.model.device.ConnectedDevice;
import com.obviro.network.domain.model.device.ConnectionType;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.l2connectiondata.CdpDestinationPort;
import com.obviro.network.domain.model.l2connectiondata.EdpDestinationPort;
import com.obviro.network.domain.model.l2connectiondata.LldpDestinationPort;
import com.obviro.network.infrastructure.persistence.hibernate.HibernateCdpConnectionDataRepository;
import com.obviro.network.infrastructure.persistence.hibernate.HibernateEdpConnectionDataRepository;
import com.obviro.network.infrastructure.persistence.hibernate.HibernateLldpConnectionDataRepository;
import com.obviro.network.infrastructure.persistence.hibernate.HibernateTransparentBridgingEntryRepository;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class DeviceToConnectedDeviceAdapter extends AbstractDeviceDataAdapter<List<ConnectedDevice>> {
    private static final Logger LOG = Logger.getLogger(DeviceToConnectedDeviceAdapter.class);
    
    /**
     * All four repositories are created directly in the constructor, and the access service comes
     * from the Factory, so each adapter instance has its own.
     */
    private HibernateLldpConnectionDataRepository lldpConnRepo;
    private HibernateCdpConnectionDataRepository cdpConnRepo;
    private HibernateEdpConnectionDataRepository edpConnRepo;
    private HibernateTransparentBridgingEntryRepository transBridgeRepo;
    private INetworkDataAccessService netDataAccService;
    
    public DeviceToConnectedDeviceAdapter() {
        lldpConnRepo = new HibernateLldpConnectionDataRepository();
        cdpConnRepo = new HibernateCdpConnectionDataRepository();
        edpConnRepo = new HibernateEdpConnectionDataRepository();
        transBridgeRepo = new HibernateTransparentBridgingEntryRepository();
        netDataAccService = Factory.getInstance(INetworkDataAccessService.class);
    }
    
    @Override
    public List<ConnectedDevice> adapt(Device from) {
        LOG.trace("Finding ConnectedDevice(s) for: " + from.primaryManagementIp());
        // A protocol entry and a bridging entry merge only when the remote device id string equals
        // the MAC's toString form.
        Map<String, ConnectedDevice> portConnDeviceMap = Maps.newHashMap();
        
        LOG.trace("Searching through LLDP Destination Ports...");
        List<LldpDestinationPort> lldpDestPorts = lldpConnRepo.findAllDestinationPortsForDevice(from);
        for (LldpDestinationPort destPort : lldpDestPorts) {
            ConnectedDevice connDevice = null;
            // Only the first destination port per remote id is kept: for a later port with the
            // same id connDevice stays null and the put below is skipped, so a second link to the
            // same neighbor is dropped.
            if (!portConnDeviceMap.containsKey(destPort.remoteDeviceId())) {
                // The remote device id is used as a MAC for the IP lookup; with several results
                // only the first is kept, and with none the IP is null.
                List<String> remoteIps = netDataAccService.findIpAddrForMacAddr(destPort.remoteDeviceId());                
                String remoteIp = remoteIps.isEmpty() ? null : remoteIps.get(0);
                connDevice = new ConnectedDevice(destPort.ethernetPort(), destPort.remoteDeviceId(), remoteIp, ConnectionType.DIRECT.value().intValue());
                connDevice.setRemotePortId(destPort.remotePortId());
                LOG.debug("ConnectedDevice found!");
                LOG.debug(connDevice.toString());
            }
    
            if (connDevice != null) {
                portConnDeviceMap.put(destPort.remoteDeviceId(), connDevice);
            }
        }
        
        LOG.trace("Searching through CDP Destination Ports...");
        List<CdpDestinationPort> cdpDestPorts = cdpConnRepo.findAllDestinationPortsForDevice(from);
        for (CdpDestinationPort destPort : cdpDestPorts) {
            ConnectedDevice connDevice = null;
            // CDP ports add only remote ids not already found via LLDP, so LLDP data takes
            // precedence.
            if (!portConnDeviceMap.containsKey(destPort.remoteDeviceId())) {
                List<String> remoteIps = netDataAccService.findIpAddrForMacAddr(destPort.remoteDeviceId());                
                String remoteIp = remoteIps.isEmpty() ? null : remoteIps.get(0);
                connDevice = new ConnectedDevice(destPort.ethernetPort(), destPort.remoteDeviceId(), remoteIp, ConnectionType.DIRECT.value().intValue());
                connDevice.setRemotePortId(destPort.remotePortId());
                LOG.debug("ConnectedDevice found!");
                LOG.debug(connDevice.toString());
            }
    
            if (connDevice != null) {
                portConnDeviceMap.put(destPort.remoteDeviceId(), connDevice);
            }
        }
        
        LOG.trace("Searching through EDP Destination Ports...");
        List<EdpDestinationPort> edpDestPorts = edpConnRepo.findAllDestinationPortsForDevice(from);
        for (EdpDestinationPort destPort : edpDestPorts) {
            ConnectedDevice connDevice = null;
            // EDP comes last among the protocols and fills only ids unseen by LLDP and CDP.
            if (!portConnDeviceMap.containsKey(destPort.remoteDeviceId())) {
                List<String> remoteIps = netDataAccService.findIpAddrForMacAddr(destPort.remoteDeviceId());                
                String remoteIp = remoteIps.isEmpty() ? null : remoteIps.get(0);
                connDevice = new ConnectedDevice(destPort.ethernetPort(), destPort.remoteDeviceId(), remoteIp, ConnectionType.DIRECT.value().intValue());
                connDevice.setRemotePortId(destPort.remotePortId());
                LOG.debug("ConnectedDevice found!");
                LOG.debug(connDevice.toString());
            }
    
            if (connDevice != null) {
                portConnDeviceMap.put(destPort.remoteDeviceId(), connDevice);
            }
        }
        
        LOG.trace("Searching through Transparent Bridging Entries...");
        List<TransparentBridgingEntry> bridgeEntries = transBridgeRepo.find(from);
        for (TransparentBridgingEntry bridgeEntry : bridgeEntries) {
            if (bridgeEntry.macAddress().toString().equals("02:00:5e:00:00:01"))
                LOG.debug("found 02:00:5e:00:00:01");
            ConnectedDevice connDevice;
            // For an existing key the VLAN is set from the instance id, for example 10 becomes
            // "10"; if several bridging entries share a MAC, the last one's VLAN remains.
            if (portConnDeviceMap.containsKey(bridgeEntry.macAddress().toString())) {
                connDevice = portConnDeviceMap.get(bridgeEntry.macAddress().toString()); 
                // connected device exists, set vlan on it
                connDevice.setVlan(Integer.toString(bridgeEntry.instanceId()));
                LOG.debug("Updating existing(found via LLDP, CDP, or EDP) ConnectedDevice...");
                LOG.debug(connDevice.toString());
            } 
            else {
                List<String> remoteIps = netDataAccService.findIpAddrForMacAddr(bridgeEntry.macAddress().toString());                
                String remoteIp = remoteIps.isEmpty() ? null : remoteIps.get(0);
                // A MAC not seen through any protocol becomes an UNKNOWN connection on the
                // bridging entry's port.
                connDevice = new ConnectedDevice(bridgeEntry.ethernetPort(), bridgeEntry.macAddress().toString(), remoteIp, ConnectionType.UNKNOWN.value().intValue());
                connDevice.setVlan(Integer.toString(bridgeEntry.instanceId()));
                LOG.debug("ConnectedDevice found!");
                LOG.debug(connDevice.toString());
            }
            
            if (connDevice != null) {
                // For a new MAC this adds the entry, so a later bridging entry with the same MAC
                // takes the update branch above.
                portConnDeviceMap.put(bridgeEntry.macAddress().toString(), connDevice);
            }
        }
        
        List<ConnectedDevice> connectedDevices = Lists.newArrayList();
        // An empty map gives an empty list, so callers get a list rather than null.
        if (!portConnDeviceMap.isEmpty()) {
            // The list order follows HashMap iteration, not the order in which the entries were
            // found.
            connectedDevices.addAll(portConnDeviceMap.values());
        }
        LOG.debug("Found " + connectedDevices.size() + " connectedDevice(s)");
        return connectedDevices;
    }

}
