package com.obviro.network.infrastructure.devicedata;

import com.obviro.ddi.DeviceCommunicationException;
import com.obviro.ddi.DeviceInteractionException;
import com.obviro.ddi.net.app.IBridgeService;
import com.obviro.ddi.net.app.data.BridgeForwardingEntry;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.aft.TransparentBridgingEntry;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.port.EthernetPort;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.concurrent.ThreadSafe;

import org.apache.commons.collections.CollectionUtils;

/**
 * Reads the forwarding table from the device and converts it to transparent bridging entries.
 */
@ThreadSafe
class DeviceToAftEntriesAdapter extends AbstractDeviceDataAdapter<List<TransparentBridgingEntry>> {

	/**
	 * Returns null when the device has no bridge service, when the forwarding table is empty, or
	 * when the device raises an interaction error. Communication errors and runtime exceptions
	 * propagate.
	 */
	@Override
	public List<TransparentBridgingEntry> adapt(final Device device) {
		try {
			final IBridgeService bridgeService = getDeviceService(IBridgeService.class, device);
			if (bridgeService == null) {
				return null;
			}

			if (device.getWarnings() != null) {
				bridgeService.setWarnings(device.getWarnings());
			}

			if (log.isDebugEnabled()) {
				log.debug("AFT data requested for " + device);
			}
			final List<BridgeForwardingEntry> forwardingTable = bridgeService.getForwardingTable();
			if (log.isDebugEnabled()) {
				log.debug("AFT data received for " + device);
			}

			// Add any warnings that the bridge service has generated to the
			// device.
			if (bridgeService.getWarnings() != null && bridgeService.getWarnings().size() > 0) {
				for (String warning : bridgeService.getWarnings()) {
					// Skips warnings that are already on the device, so warnings handed to the
					// service above are not added twice.
					if (!device.containsWarning(warning)) {
						device.addWarning(warning);
					}
				}
			}

			// This check comes after the warnings are copied, so warnings are kept even when no
			// entries come back.
			if (CollectionUtils.isEmpty(forwardingTable)) {
				return null;
			}

			// Create a set of OIDs from the FDB entries and look up the
			// ports belonging to this device for the OIDs in a single call.
			final Set<String> portOids = new HashSet<String>();
			// A set is used so that many entries on one port need only one key. For example, 100
			// entries on 3 ports give 3 OIDs for the single lookup.
			for (final BridgeForwardingEntry forwardingEntry : forwardingTable) {
				portOids.add(forwardingEntry.getOid());
			}

			final Map<String, EthernetPort> ports = fetchingService
					.findOrCreateEthernetPortsForOids(device, portOids);

			// Convert the forwarding information to our entries ...
			final List<TransparentBridgingEntry> tbeEntries = new ArrayList<TransparentBridgingEntry>();
			for (final BridgeForwardingEntry forwardingEntry : forwardingTable) {
				final EthernetPort ethernetPort = ports.get(forwardingEntry.getOid());
				// Entries whose OID maps to no port are dropped instead of failing the whole
				// table.
				if (ethernetPort != null) {
					tbeEntries.add(new TransparentBridgingEntry(ethernetPort, MacAddress.of(forwardingEntry.getAddress()),
							forwardingEntry.getInstanceId()));
				}
			}

			return tbeEntries;
		}
		catch (final DeviceCommunicationException commError) {
			throw commError;
		}
		catch (final DeviceInteractionException ignore) {
			// A DeviceInteractionException is not fatal; no AFT data is
			// reported for the device.
			return null;
		}
		catch (final RuntimeException e) {
			// Log and rethrow.
			log.error("Failed to collect AFT data for " + device);
			throw e;
		}

	}
}
