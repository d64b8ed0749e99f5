/*
 * Rebuilds LLDP connection data for a device on every call. It reads the device's LLDP info, local
 * ports and neighbors, deletes any stored record for the device and commits that removal. It then
 * creates a fresh LldpConnectionData from the chassis ID and its type, and passes it with the port
 * and neighbor lists to collectL2ConnectionData from the base class. The overrides here map port
 * entries to source ports and neighbor entries to destination ports, or either kind to its OID,
 * with OIDs serving as the keys into the port map.
 */
package com.obviro.network.infrastructure.devicedata;

import com.obviro.common.binder.Factory;
import com.obviro.common.function.IFunction;
import com.obviro.ddi.DeviceCommunicationException;
import com.obviro.ddi.DeviceInteractionException;
import com.obviro.ddi.net.app.ILldpService;
import com.obviro.ddi.net.app.data.LldpInfo;
import com.obviro.ddi.net.app.data.LldpNeighborEntry;
import com.obviro.ddi.net.app.data.LldpPortEntry;
import com.obviro.ddi.net.app.data.LldpStatus;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.l2connectiondata.ILldpConnectionDataRepository;
import com.obviro.network.domain.model.l2connectiondata.LldpConnectionData;
import com.obviro.network.domain.model.l2connectiondata.LldpDestinationPort;
import com.obviro.network.domain.model.l2connectiondata.LldpSourcePort;
import com.obviro.network.domain.model.port.EthernetPort;

import java.util.List;
import java.util.Map;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
class DeviceToLldpConnectionDataAdapter
        extends L2DeviceDataAdapter<LldpConnectionData, LldpPortEntry, LldpNeighborEntry> {
    @Override
    public LldpConnectionData adapt(Device device) {
        try {
            ILldpService lldpService = getDeviceService(ILldpService.class, device);

            // Without an LLDP service the device is marked as not supporting LLDP and null is
            // returned.
            if (lldpService == null) {
                device.setLldpSupported(false);
                return null;
            }

            if (log.isDebugEnabled()) {
                log.debug("Lldp info requested for " + device);
            }
            LldpInfo info = lldpService.getLldpInfo();
            if (log.isDebugEnabled()) {
                log.debug("Lldp info received for " + device);
            }

            // A null info answer also counts as no LLDP support; once past this check, the device
            // is marked as supporting it.
            if (info == null) {
                device.setLldpSupported(false);
                return null;
            }
            device.setLldpSupported(true);

            if (log.isDebugEnabled()) {
                log.debug("Collecting LLDP Port Data for " + device);
            }
            // Ports and neighbors are both read before the stored record is touched, so a failure
            // while reading from the device leaves the previous record in place.
            List<LldpPortEntry> ports = lldpService.getLldpLocalPorts();
            if (log.isDebugEnabled()) {
                log.debug("Finished Collecting LLDP Port Data for " + device);
            }

            if (log.isDebugEnabled()) {
                log.debug("Collecting LLDP Neighbor Data for " + device);
            }
            List<LldpNeighborEntry> neighbors = lldpService.getLldpNeighbors();
            if (log.isDebugEnabled()) {
                log.debug("Finished Collecting LLDP Neighbor Data for " + device);
            }

            // remove connection data for this device
            LldpConnectionData connData = Factory.getInstance(ILldpConnectionDataRepository.class).find(device);
            // The old record is never reused: it is removed, and the removal is committed through
            // unitOfWork before the new record for the same device is built.
            if (connData != null) {
                if (log.isDebugEnabled()) {
                    log.debug("Removing LLDP Connection Data for " + device);
                }
                Factory.getInstance(ILldpConnectionDataRepository.class).remove(connData);
                if (log.isDebugEnabled()) {
                    log.debug("Finished Removing LLDP Connection Data for " + device);
                }

                unitOfWork.commit();
            }

            if (log.isDebugEnabled()) {
                log.debug("Processing L2 Connection Data for " + device);
            }
            // The chassis ID type is stored as its enum value.
            LldpConnectionData connectionData = new LldpConnectionData(device, info.getChassisId(), info.getChassisIdType().getValue());
            collectL2ConnectionData(connectionData, device, ports, neighbors);
            if (log.isDebugEnabled()) {
                log.debug("Finished Processing L2 Connection Data for " + device);
            }

            return connectionData;
        } catch (DeviceCommunicationException commError) {
            // Communication failures are rethrown before the logging clause can match; other
            // interaction failures give null.
            throw commError;

        } catch (DeviceInteractionException ignore) {
            return null;

        } catch (RuntimeException e) {
            // Remaining runtime failures are logged with the device and rethrown.
            log.error("Failed to collect LLDP data for " + device);
            throw e;
        }
    }

    @Override
    IFunction<LldpPortEntry, LldpSourcePort> toSourcePort(final LldpConnectionData connectionData,
                                                          final Device device,
                                                          final Map<String, EthernetPort> keyedPorts) {
        return new IFunction<LldpPortEntry, LldpSourcePort>() {
            @Override
            public LldpSourcePort apply(LldpPortEntry from) {
                // Entries whose OID has no port in keyedPorts map to null.
                EthernetPort ethernetPort = keyedPorts.get(from.getOid());
                if (ethernetPort == null) {
                    return null;
                }
                // The port counts as LLDP-enabled for every status except DISABLE; the same status
                // is also stored below as its value.
                ethernetPort.setLldpEnabled(!LldpStatus.DISABLE.equals(from.getType()));
                return new LldpSourcePort(connectionData,
                        ethernetPort,
                        from.getId(),
                        from.getType().getValue());
            }
        };
    }

    @Override
    IFunction<LldpNeighborEntry, LldpDestinationPort> toDestinationPort(final LldpConnectionData connectionData,
                                                                        final Device device,
                                                                        final Map<String, EthernetPort> keyedPorts) {
        return new IFunction<LldpNeighborEntry, LldpDestinationPort>() {
            @Override
            public LldpDestinationPort apply(LldpNeighborEntry from) {
                EthernetPort ethernetPort = keyedPorts.get(from.getOid());
                if (ethernetPort == null) {
                    return null;
                }
                // The destination port keeps the neighbor's chassis ID and port ID, each with its
                // type stored as a value.
                return ethernetPort == null ? null
                        : new LldpDestinationPort(connectionData,
                        ethernetPort,
                        from.getChassisId(),
                        from.getChassisIdType().getValue(),
                        from.getPortId(),
                        from.getPortIdType().getValue());
            }
        };
    }

    @Override
    IFunction<LldpNeighborEntry, String> toDestinationPortOid() {
        return new IFunction<LldpNeighborEntry, String>() {
            @Override
            public String apply(LldpNeighborEntry from) {
                // Yields the neighbor's OID, the key toDestinationPort uses in keyedPorts.
                return from.getOid();
            }
        };
    }

    @Override
    IFunction<LldpPortEntry, String> toSourcePortOid() {
        return new IFunction<LldpPortEntry, String>() {
            @Override
            public String apply(LldpPortEntry from) {
                // Yields the local port entry's OID, the key toSourcePort uses in keyedPorts.
                return from.getOid();
            }
        };
    }
}
