/*
 * Answers topology lookups from stored discovery data held in five Hibernate repositories. One
 * group finds the connected ports for a MAC address from LLDP, CDP or EDP neighbour records or
 * from bridge forwarding entries; another translates between IP and MAC in both directions. Each
 * method queries one repository, maps every result to a single string (a port oid, a MAC value or
 * an IP value) and returns the distinct values in first-seen order. The methods keep no state
 * between calls beyond the repositories created with the instance, so they can be called in any
 * order.
 */
package com.obviro.network.application.impl;

import com.obviro.network.application.INetworkDataAccessService;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.aft.TransparentBridgingEntry;
import com.obviro.network.domain.model.iptomac.IpToMacTrans;
import com.obviro.network.domain.model.l2connectiondata.DestinationPort;
import com.obviro.network.infrastructure.persistence.hibernate.HibernateCdpConnectionDataRepository;
import com.obviro.network.infrastructure.persistence.hibernate.HibernateEdpConnectionDataRepository;
import com.obviro.network.infrastructure.persistence.hibernate.HibernateIpToMacTransRepository;
import com.obviro.network.infrastructure.persistence.hibernate.HibernateLldpConnectionDataRepository;
import com.obviro.network.infrastructure.persistence.hibernate.HibernateTransparentBridgingEntryRepository;
import com.google.common.collect.Lists;

import java.util.List;

import org.jfree.util.Log;

public class NetworkDataAccessServiceImpl implements INetworkDataAccessService {

    /**
     * Each repository is constructed directly when the service is created, so every instance owns
     * its own set; connDeviceIpToMacRepo serves both IP-to-MAC directions.
     */
    private HibernateIpToMacTransRepository connDeviceIpToMacRepo = new HibernateIpToMacTransRepository();
    private HibernateLldpConnectionDataRepository lldpConnRepo = new HibernateLldpConnectionDataRepository();
    private HibernateEdpConnectionDataRepository edpConnRepo = new HibernateEdpConnectionDataRepository();
    private HibernateCdpConnectionDataRepository cdpConnRepo = new HibernateCdpConnectionDataRepository();
    private HibernateTransparentBridgingEntryRepository transBridgeRepo = new HibernateTransparentBridgingEntryRepository();


    public NetworkDataAccessServiceImpl() {
        }

        @Override
        public List<String> findConnPortsByLLDP(String macAddr) {
            // Duplicates are dropped with a linear contains check that keeps first-seen order:
            // destination ports on oids A, B, A yield [A, B]. An empty repository result gives an
            // empty list, not null.
            List<String> portOids = Lists.newArrayList();
            List<DestinationPort> destPorts = lldpConnRepo.findManagedConnectedPortForRemoteId(macAddr);
            for (DestinationPort destPort : destPorts) {
                if (!portOids.contains(destPort.ethernetPort().oid())) {
                    portOids.add(destPort.ethernetPort().oid());
                }
            }
            return portOids;
        }

        @Override
        public List<String> findConnPortsByCDP(String macAddr) {
            List<String> portOids = Lists.newArrayList();
            // Same pattern as the LLDP lookup, reading CDP neighbour records whose remote id
            // matches macAddr.
            List<DestinationPort> destPorts = cdpConnRepo.findManagedConnectedPortForRemoteId(macAddr);
            for (DestinationPort destPort : destPorts) {
                if (!portOids.contains(destPort.ethernetPort().oid())) {
                    portOids.add(destPort.ethernetPort().oid());
                }
            }
            return portOids;
        }

        @Override
        public List<String> findConnPortsByEDP(String macAddr) {
            List<String> portOids = Lists.newArrayList();
            // Same pattern again, for EDP neighbour records.
            List<DestinationPort> destPorts = edpConnRepo.findManagedConnectedPortForRemoteId(macAddr);
            for (DestinationPort destPort : destPorts) {
                if (!portOids.contains(destPort.ethernetPort().oid())) {
                    portOids.add(destPort.ethernetPort().oid());
                }
            }
            return portOids;
        }

        @Override
        public List<String> findConnPortsForMacAddr(String macAddr) {
            List<String> portOids = Lists.newArrayList();
            // The string is parsed into a MacAddress value before the forwarding-table query;
            // nothing here catches exceptions, so any failure while parsing or querying reaches
            // the caller.
            List<TransparentBridgingEntry> transBridgeEntries = transBridgeRepo.find(MacAddress.of(macAddr));
            for (TransparentBridgingEntry transBridgeEntry : transBridgeEntries) {
                if (!portOids
                        .contains(transBridgeEntry.ethernetPort().oid())) {
                    portOids.add(transBridgeEntry.ethernetPort().oid());
                }
            }
            return portOids;
        }

        @Override
        public List<String> findMacAddrForIpAddr(String ipAddr) {
            List<String> macAddrs = Lists.newArrayList();
            // Bindings that share a MAC value are collapsed to one entry, in the same way as port
            // oids.
            List<IpToMacTrans> connDeviceIpToMacBindings = connDeviceIpToMacRepo
                    .find(IpAddress.of(ipAddr));
            for (IpToMacTrans connDeviceIpToMacBinding : connDeviceIpToMacBindings) {
                if (!macAddrs.contains(connDeviceIpToMacBinding.macAddress()
                        .value())) {
                    macAddrs.add(connDeviceIpToMacBinding.macAddress().value());
                }
            }
            return macAddrs;
        }

        @Override
        public List<String> findIpAddrForMacAddr(String macAddr) {
            List<String> ipAddrs = Lists.newArrayList();
            // Any IllegalArgumentException raised inside this block is logged at debug level and
            // swallowed, so the caller gets a list instead of an exception; if it is thrown before
            // the loop starts, that list is empty.
            try {
                List<IpToMacTrans> connDeviceIpToMacBindings = connDeviceIpToMacRepo
                        .find(MacAddress.of(macAddr));
                for (IpToMacTrans connDeviceIpToMacBinding : connDeviceIpToMacBindings) {
                    if (!ipAddrs.contains(connDeviceIpToMacBinding.ipAddress().value())) {
                        ipAddrs.add(connDeviceIpToMacBinding.ipAddress().value());
                    }
                }
            } catch (IllegalArgumentException e) {
                Log.debug(macAddr + " is not a valid MAC Address.");
            }
            return ipAddrs;
        }

    }
