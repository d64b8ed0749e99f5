/*
 * Turns the IP-to-physical-address entries a device reports into IpToMacBinding objects on its
 * Ethernet ports. Both adapt methods resolve all entry OIDs through fetchingService in one call
 * and then walk the entries in order. The one-argument form falls back to the device's first
 * stored Ethernet port when an OID has no match. The two-argument form skips such entries when
 * building bindings, and it also appends one IpToMacTrans per distinct IP string to a list the
 * caller passes in.
 */
package com.obviro.network.infrastructure.devicedata;

import com.obviro.common.binder.Factory;
import com.obviro.ddi.DeviceCommunicationException;
import com.obviro.ddi.DeviceInteractionException;
import com.obviro.ddi.net.app.IIpService;
import com.obviro.ddi.net.app.data.IpNetToMediaEntry;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.iptomac.IpToMacBinding;
import com.obviro.network.domain.model.iptomac.IpToMacTrans;
import com.obviro.network.domain.model.port.EthernetPort;
import com.obviro.network.domain.model.port.IEthernetPortRepository;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.concurrent.ThreadSafe;

import org.apache.commons.collections.CollectionUtils;

@ThreadSafe
class DeviceToIpToMacBindingsAdapter extends AbstractDeviceDataAdapter<List<IpToMacBinding>> {

    @Override
    public List<IpToMacBinding> adapt(Device device) {
        try {
            IIpService ipService = getDeviceService(IIpService.class, device);
            if (ipService == null) {
                // Without an IP service there is nothing to read, so null is returned.
                return null;
            }

            if (log.isDebugEnabled()) {
                log.debug("NetToMedia data requested for " + device);
            }
            List<IpNetToMediaEntry> netToMediaEntries = ipService.getIpNetToMediaEntries();
            if (log.isDebugEnabled()) {
                log.debug("NetToMedia data received for " + device);
            }

            // A null or empty table yields an empty list, not null.
            if (CollectionUtils.isEmpty(netToMediaEntries)) {
                return Collections.emptyList();
            }

            // Distinct OIDs go to fetchingService in one call, so several entries on one port
            // share a single lookup.
            Set<String> portOids = new HashSet<>();
            for (IpNetToMediaEntry netToMediaEntry : netToMediaEntries) {
                portOids.add(netToMediaEntry.getOid());
            }
            Map<String, EthernetPort> ports = fetchingService.findOrCreateEthernetPortsForOids(device, portOids);

            List<IpToMacBinding> ipToMacBindings = new ArrayList<>();
            for (IpNetToMediaEntry netToMediaEntry : netToMediaEntries) {
                EthernetPort ethernetPort = ports.get(netToMediaEntry.getOid());
                if (ethernetPort == null) {
                    // fall back to the first ethernet port known for the device
                    IEthernetPortRepository repo = Factory.getInstance(IEthernetPortRepository.class);
                    // The repository is queried again for every unmatched entry, and the port
                    // picked is the first element in the order findEthernetPorts returns.
                    List<EthernetPort> allPortsOnDevice = repo.findEthernetPorts(device);
                    if (CollectionUtils.isNotEmpty(allPortsOnDevice)) {
                        ethernetPort = allPortsOnDevice.get(0);
                    }
                }

                // An entry that still has no port after the fallback is logged as a warning and
                // left out of the result.
                if (ethernetPort != null) {
                    ipToMacBindings.add(new IpToMacBinding(ethernetPort,
                            IpAddress.of(netToMediaEntry.getIpAddress()),
                            MacAddress.of(netToMediaEntry.getPhysAddress())));
                } else {
                    log.warn("ethernetPort was still null!  Could not add IP<->MAC Binding for "
                            + netToMediaEntry.getIpAddress() + " <-> " + netToMediaEntry.getPhysAddress());
                }
            }

            return ipToMacBindings;

        } catch (DeviceCommunicationException commError) {
            // Communication failures are rethrown before the logging clause can match; other
            // interaction failures give null.
            throw commError;

        } catch (DeviceInteractionException ignore) {
            return null;

        } catch (RuntimeException e) {
            // Remaining runtime failures are logged with the device and rethrown.
            log.error("Failed to collect OSPF data for " + device);
            throw e;
        }
    }

    /**
     * Performs the same read as adapt(device), but entries without a matching port get no binding
     * and no fallback. connDeviceIpToMacBindings is appended to, not replaced, so it must be a
     * non-null, mutable list whenever entries are found.
     */
    public List<IpToMacBinding> adapt(Device device, List<IpToMacTrans> connDeviceIpToMacBindings) {
        try {
            IIpService ipService = getDeviceService(IIpService.class, device);
            if (ipService == null) {
                return null;
            }

            if (log.isDebugEnabled()) {
                log.debug("NetToMedia data requested for " + device);
            }
            List<IpNetToMediaEntry> netToMediaEntries = ipService.getIpNetToMediaEntries();
            if (log.isDebugEnabled()) {
                log.debug("NetToMedia data received for " + device);
            }

            // With no entries, the caller's list is left unchanged and an empty list is returned.
            if (CollectionUtils.isEmpty(netToMediaEntries)) {
                return Collections.emptyList();
            }

            Set<String> portOids = new HashSet<>();
            for (IpNetToMediaEntry netToMediaEntry : netToMediaEntries) {
                portOids.add(netToMediaEntry.getOid());
            }
            Map<String, EthernetPort> ports = fetchingService.findOrCreateEthernetPortsForOids(device, portOids);

            List<IpToMacBinding> ipToMacBindings = new ArrayList<>();
            // Keyed by the IP string as reported, so the map holds one translation per distinct
            // IP.
            Map<String, IpToMacTrans> ipToMacTransMap = Maps.newHashMap();
            for (IpNetToMediaEntry netToMediaEntry : netToMediaEntries) {
                EthernetPort ethernetPort = ports.get(netToMediaEntry.getOid());
                if (ethernetPort != null) {
                    ipToMacBindings.add(new IpToMacBinding(ethernetPort,
                            IpAddress.of(netToMediaEntry.getIpAddress()),
                            MacAddress.of(netToMediaEntry.getPhysAddress())));
                }
                // The first entry for an IP wins: entries for the same IP with MAC A and then MAC
                // B leave a single translation with MAC A. Translations are kept even when the
                // entry's OID matched no port.
                if (ipToMacTransMap.get(netToMediaEntry.getIpAddress()) == null) {
                    ipToMacTransMap.put(netToMediaEntry.getIpAddress(), new IpToMacTrans(device, IpAddress.of(netToMediaEntry.getIpAddress()),
                            MacAddress.of(netToMediaEntry.getPhysAddress())));
                }
            }
            if (!ipToMacTransMap.isEmpty()) {
                // Appending only at the end leaves the caller's list untouched if building any
                // binding or translation throws.
                connDeviceIpToMacBindings.addAll(ipToMacTransMap.values());
            }

            return ipToMacBindings;

        } catch (DeviceCommunicationException commError) {
            // Communication failures go to the caller, as in adapt(device). Nothing has been
            // added to connDeviceIpToMacBindings when this is reached, because the append is the
            // last step before returning.
            throw commError;

        } catch (RuntimeException e) {
            // Runtime failures are logged with the device and rethrown.
            log.error("Failed to collect OSPF data for " + device);
            throw e;
        }
    }

}
