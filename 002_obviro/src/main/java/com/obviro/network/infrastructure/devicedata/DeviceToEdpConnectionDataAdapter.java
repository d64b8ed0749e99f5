/*
 * Builds EDP connection data for a device from its EDP service, reusing a stored record when the
 * repository has one and otherwise creating one from the chassis ID the device reports. adapt
 * clears the record's ports and passes it, with the device's port and neighbor entries, to
 * collectL2ConnectionData from the base class. The four overrides here turn entries into source or
 * destination ports, or into their OIDs. Ports are looked up in a map keyed by OID, and an entry
 * without a matching Ethernet port maps to null.
 */
package com.obviro.network.infrastructure.devicedata;

import com.obviro.common.binder.Factory;
import com.obviro.common.function.IFunction;
import com.obviro.ddi.DeviceCommunicationException;
import com.obviro.ddi.DeviceInteractionException;
import com.obviro.ddi.net.app.IEdpService;
import com.obviro.ddi.net.app.data.EdpInfo;
import com.obviro.ddi.net.app.data.EdpNeighborEntry;
import com.obviro.ddi.net.app.data.EdpPortEntry;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.l2connectiondata.EdpConnectionData;
import com.obviro.network.domain.model.l2connectiondata.EdpDestinationPort;
import com.obviro.network.domain.model.l2connectiondata.EdpSourcePort;
import com.obviro.network.domain.model.l2connectiondata.IEdpConnectionDataRepository;
import com.obviro.network.domain.model.port.EthernetPort;

import java.util.Map;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
class DeviceToEdpConnectionDataAdapter
        extends L2DeviceDataAdapter<EdpConnectionData, EdpPortEntry, EdpNeighborEntry> {

    @Override
    public EdpConnectionData adapt(Device device) {
        try {
            // Without an EDP service the device is flagged as not supporting EDP and null is
            // returned.
            IEdpService edpService = getDeviceService(IEdpService.class, device);
            if (edpService == null) {
                device.setEdpSupported(false);
                return null;
            }

            // A stored record is reused as it is, so on that path the device is not asked for EDP
            // info and its supported flag is left unchanged.
            EdpConnectionData connData = Factory.getInstance(IEdpConnectionDataRepository.class).find(device);
            EdpConnectionData connectionData;
            if (connData == null) {
                if (log.isDebugEnabled()) {
                    log.debug("EDP info requested for " + device);
                }
                EdpInfo info = edpService.getEdpInfo();
                if (log.isDebugEnabled()) {
                    log.debug("EDP info received for " + device);
                }
                // A null info answer means no EDP support; only a non-null answer marks the device
                // as supporting it.
                if (info == null) {
                    device.setEdpSupported(false);
                    return null;
                }
                device.setEdpSupported(true);
                connectionData = new EdpConnectionData(device, info.getChassisId());
            } else {
                connectionData = connData;
            }
            // Clearing the ports first keeps a reused record from carrying ports left over from an
            // earlier poll.
            connectionData.removePorts();
            collectL2ConnectionData(connectionData, device, edpService.getEdpPorts(), edpService.getEdpNeighbors());
            return connectionData;
        } catch (DeviceCommunicationException commError) {
            // Communication failures reach the caller without being logged, because this clause
            // matches before the logging clause below.
            throw commError;

        } catch (DeviceInteractionException ignore) {
            // Any other device interaction failure is treated as having no EDP data.
            return null;

        } catch (RuntimeException e) {
            // Remaining runtime failures are logged with the device and rethrown unchanged.
            log.error("Failed to collect EDP data for " + device);
            throw e;
        }
    }

    @Override
    IFunction<EdpPortEntry, EdpSourcePort> toSourcePort(final EdpConnectionData connectionData,
                                                        final Device device,
                                                        final Map<String, EthernetPort> keyedPorts) {
        return new IFunction<EdpPortEntry, EdpSourcePort>() {
            @Override
            public EdpSourcePort apply(EdpPortEntry from) {
                // The entry's OID is the key into keyedPorts; if nothing matches, the result is
                // null rather than an error.
                EthernetPort ethernetPort = keyedPorts.get(from.getOid());
                if (ethernetPort == null) {
                    return null;
                }
                // Matched source ports are marked EDP-enabled; the destination mapping below does
                // not set this flag.
                ethernetPort.setEdpEnabled(true);
                return new EdpSourcePort(connectionData,
                        ethernetPort,
                        from.getPortNumber(),
                        from.getSlotNumber());
            }
        };
    }

    @Override
    IFunction<EdpNeighborEntry, EdpDestinationPort> toDestinationPort(final EdpConnectionData connectionData,
                                                                      final Device device,
                                                                      final Map<String, EthernetPort> keyedPorts) {
        return new IFunction<EdpNeighborEntry, EdpDestinationPort>() {
            @Override
            public EdpDestinationPort apply(EdpNeighborEntry from) {
                EthernetPort ethernetPort = keyedPorts.get(from.getOid());
                if (ethernetPort == null) {
                    return null;
                }
                // The destination port records the remote chassis ID, remote port number and
                // remote slot reported by the neighbor.
                return ethernetPort == null ? null
                        : new EdpDestinationPort(connectionData,
                        ethernetPort,
                        from.getRemoteChassisId(),
                        from.getRemotePortNumber(),
                        from.getRemotePortSlot());
            }
        };
    }

    @Override
    IFunction<EdpNeighborEntry, String> toDestinationPortOid() {
        return new IFunction<EdpNeighborEntry, String>() {
            @Override
            public String apply(EdpNeighborEntry from) {
                // Yields the neighbor entry's OID, the same key toDestinationPort looks up in
                // keyedPorts.
                return from.getOid();
            }
        };
    }

    @Override
    IFunction<EdpPortEntry, String> toSourcePortOid() {
        return new IFunction<EdpPortEntry, String>() {
            @Override
            public String apply(EdpPortEntry from) {
                // Yields the port entry's OID, the same key toSourcePort looks up in keyedPorts.
                return from.getOid();
            }
        };
    }

}
