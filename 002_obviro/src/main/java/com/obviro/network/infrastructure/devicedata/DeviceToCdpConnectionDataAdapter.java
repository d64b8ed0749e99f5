/*
 * Produces CDP connection data for one device. It gets the device's CDP service, reuses the stored
 * CdpConnectionData record if the repository has one, or otherwise builds a new record from
 * CdpInfo when CDP is running. It then clears the record's ports under a class-level lock and
 * hands the device's current port and neighbor entries to collectL2ConnectionData. The overrides
 * below give the L2DeviceDataAdapter base functions that read an entry's OID and convert port and
 * neighbor entries into source and destination ports, using a map of Ethernet ports keyed by OID.
 */
package com.obviro.network.infrastructure.devicedata;

import com.obviro.common.binder.Factory;
import com.obviro.common.function.IFunction;
import com.obviro.ddi.DeviceCommunicationException;
import com.obviro.ddi.DeviceInteractionException;
import com.obviro.ddi.MethodNotSupportedException;
import com.obviro.ddi.net.app.ICdpService;
import com.obviro.ddi.net.app.data.CdpInfo;
import com.obviro.ddi.net.app.data.CdpNeighborEntry;
import com.obviro.ddi.net.app.data.CdpPortEntry;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.l2connectiondata.CdpConnectionData;
import com.obviro.network.domain.model.l2connectiondata.CdpDestinationPort;
import com.obviro.network.domain.model.l2connectiondata.CdpSourcePort;
import com.obviro.network.domain.model.l2connectiondata.ICdpConnectionDataRepository;
import com.obviro.network.domain.model.l2connectiondata.L2ConnectionData;
import com.obviro.network.domain.model.port.EthernetPort;

import java.util.Map;

import javax.annotation.concurrent.ThreadSafe;

import org.apache.commons.lang.StringUtils;

/**
 * The type arguments fix the result as CdpConnectionData, the source entries as CdpPortEntry and
 * the neighbor entries as CdpNeighborEntry.
 */
@ThreadSafe
class DeviceToCdpConnectionDataAdapter extends
		L2DeviceDataAdapter<CdpConnectionData, CdpPortEntry, CdpNeighborEntry> {

	@Override
	public CdpConnectionData adapt(final Device device) {
		try {
			final ICdpService cdpService = getDeviceService(ICdpService.class, device);
			if (cdpService == null) {
				// With no CDP service the device is marked as not supporting CDP and no data is
				// produced.
				device.setCdpSupported(false);
				return null;
			}

			final ICdpConnectionDataRepository cdpConnDataRepo = Factory.getInstance(
					ICdpConnectionDataRepository.class);

			// When a stored record exists, getCdpInfo is not called, so the device's CDP flag and
			// the record's id, hold time and interval are left as stored.
			final CdpConnectionData connData = cdpConnDataRepo.find(device);

			final CdpConnectionData connectionData;

			if (connData == null) {
				if (log.isDebugEnabled()) {
					log.debug("CDP info requested for " + device);
				}
				final CdpInfo info = cdpService.getCdpInfo();
				if (log.isDebugEnabled()) {
					log.debug("CDP info received for " + device);
				}

				// If CDP is not running, there is no point of attempting to do
				// anything further with this device ...
				if (info == null || !info.isRunning()) {
					// A missing or stopped CDP process also marks the device unsupported and
					// returns null.
					device.setCdpSupported(false);
					return null;
				}
				else {
					device.setCdpSupported(true);
				}

				connectionData = new CdpConnectionData(
						device,
						info.getDeviceId(),
						info.getHoldTime(),
						info.getMessageInterval(),
						info.isRunning());
			} else {
				connectionData = connData;
			}

			// The lock is on the L2ConnectionData class object, so clearing is serialized with any
			// other code locking the same class, but the collection that follows is not.
			synchronized (L2ConnectionData.class) {
				// Our connectionData may already come back with its old ports
				// that are now out of date, so remove all ports before
				// recollecting/refreshing the data.
				// Otherwise, old destination ports will stay hanging around.
				connectionData.removePorts();
			}

			// The device's port and neighbor lists are read only after the old ports have been
			// removed.
			collectL2ConnectionData(connectionData, device, cdpService.getCdpPorts(true), cdpService.getCdpNeighbors());

			return connectionData;
		}
		catch (final DeviceCommunicationException commError) {
			// Communication failures propagate unchanged. Interaction failures yield null, and
			// other runtime errors are logged and rethrown.
			throw commError;
		}
		catch (final DeviceInteractionException ignore) {
			// A DeviceInteractionException is not fatal; no CDP data is
			// reported for the device.
			return null;
		}
		catch (final RuntimeException e) {
			// Log and rethrow.
			log.error("Failed to collect CDP data for " + device);
			throw e;
		}
		catch (@SuppressWarnings("unused") final MethodNotSupportedException ignore) {
			// An unsupported method also yields null, and on this path the device's CDP flag is
			// not changed.
			return null;
		}

	}

	@Override
	@SuppressWarnings("synthetic-access")
	IFunction<CdpPortEntry, CdpSourcePort> toSourcePort(
			final CdpConnectionData connectionData, final Device device,
			final Map<String, EthernetPort> keyedPorts) {
		return new IFunction<CdpPortEntry, CdpSourcePort>() {

			@Override
			public CdpSourcePort apply(final CdpPortEntry from) {
				// A port entry whose OID maps to no Ethernet port of this device converts to null.
				final EthernetPort ethernetPort = keyedPorts.get(from.getOid());

				if (ethernetPort == null) {
					return null;
				}

				// Entries with a null or empty CDP id are skipped, since a source port is built
				// from that id.
				if (StringUtils.isEmpty(from.getId())) {
					if (log.isDebugEnabled()) {
						log.debug("Skipping " + CdpPortEntry.class.getSimpleName() + " "
								+ "oid = " + from.getOid() + " is null or empty");
					}
					return null;
				}

				// Side effect: the Ethernet port's CDP-enabled flag is updated only for entries
				// that pass both checks above.
				ethernetPort.setCdpEnabled(from.isEnabled());

				return new CdpSourcePort(
						connectionData,
						ethernetPort,
						from.getId());
			}
		};
	}

	@Override
	@SuppressWarnings("synthetic-access")
	IFunction<CdpNeighborEntry, CdpDestinationPort> toDestinationPort(
			final CdpConnectionData connectionData, final Device device,
			final Map<String, EthernetPort> keyedPorts) {
		return new IFunction<CdpNeighborEntry, CdpDestinationPort>() {

			@Override
			public CdpDestinationPort apply(final CdpNeighborEntry from) {
				// Neighbor entries are matched to local ports by their own OID; the remote device
				// id and port id are copied into the destination port.
				final EthernetPort ethernetPort = keyedPorts.get(from.getOid());

				if (ethernetPort == null) {
					return null;
				}

				return (ethernetPort == null) ? null
						: new CdpDestinationPort(
								connectionData,
								ethernetPort,
								from.getDeviceId(),
								from.getPortId());
			}
		};
	}

	@Override
	IFunction<CdpNeighborEntry, String> toDestinationPortOid() {
		return new IFunction<CdpNeighborEntry, String>() {
			@Override
			public String apply(final CdpNeighborEntry from) {

				return from.getOid();
			}
		};
	}

	@Override
	IFunction<CdpPortEntry, String> toSourcePortOid() {
		return new IFunction<CdpPortEntry, String>() {
			@Override
			public String apply(final CdpPortEntry from) {

				return from.getOid();
			}
		};
	}

}
