/*
 * Collects a device's spanning tree data from its bridge service and stores it as network-wide and
 * per-device spanning tree records. adapt reads the STP entries, copies back new warnings, and
 * groups port entries by instance id. It then makes sure a network tree exists for each instance,
 * clears the device's hosted VLANs and hosted trees, rebuilds the hosted trees, and links their
 * ports through buildSpanningTree. Each repository write is committed while holding a lock on the
 * matching domain class.
 */
package com.obviro.network.infrastructure.devicedata;

import com.obviro.common.binder.Inject;
import com.obviro.common.domain.Keys;
import com.obviro.ddi.DeviceCommunicationException;
import com.obviro.ddi.DeviceInteractionException;
import com.obviro.ddi.net.app.IBridgeService;
import com.obviro.ddi.net.app.data.StpEntry;
import com.obviro.ddi.net.app.data.StpPortEntry;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.hostedstp.HostedSpanningTree;
import com.obviro.network.domain.model.hostedstp.IHostedSpanningTreeRepository;
import com.obviro.network.domain.model.hostedvlan.HostedVlan;
import com.obviro.network.domain.model.hostedvlan.IHostedVlanRepository;
import com.obviro.network.domain.model.networkstp.INetworkSpanningTreeRepository;
import com.obviro.network.domain.model.networkstp.NetworkSpanningTree;
import com.obviro.network.domain.model.port.EthernetPort;
import com.google.common.collect.ArrayListMultimap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.concurrent.ThreadSafe;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

@ThreadSafe
class DeviceToSpanningTreesAdapter extends AbstractDeviceDataAdapter<Void>
{
	@Inject
	IHostedSpanningTreeRepository hostedStRepo;

	@Inject
	IHostedVlanRepository hostedVlanRepo;

	@Inject
	INetworkSpanningTreeRepository networkStRepo;

	@Override
	public Void adapt(Device device)
	{
		try
		{
			// A null service means the device offers no bridge data, so nothing is read or
			// changed.
			IBridgeService bridgeService = getDeviceService(IBridgeService.class, device);
			if (bridgeService == null)
				return null;

			// The device's warnings are handed to the service first, so that only warnings raised
			// during this call are new when copied back below.
			if (device.getWarnings() != null)
				bridgeService.setWarnings(device.getWarnings());
			if (log.isDebugEnabled())
			{
				log.debug("StpEntries requested for " + device);
			}
			List<StpEntry> stpEntries = bridgeService.getStpEntries();
			if (log.isDebugEnabled())
			{
				log.debug("StpEntries received for " + device);
			}
			if (bridgeService.getWarnings() != null && bridgeService.getWarnings().size() > 0)
			{
				for (String warning : bridgeService.getWarnings())
				{
					if (!device.containsWarning(warning))
						device.addWarning(warning);
				}
			}
			// With no STP entries the method returns before any removal, so the device's existing
			// hosted VLANs and trees are kept.
			if (CollectionUtils.isEmpty(stpEntries))
				return null;

			if (log.isDebugEnabled())
			{
				log.debug("StpPortEntries requested for " + device);
			}
			List<StpPortEntry> stpPortEntries = bridgeService.getStpPorts();
			if (log.isDebugEnabled())
			{
				log.debug("StpPortEntries received for " + device);
			}

			// Groups port entries by instance id so each tree receives only its own ports.
			ArrayListMultimap<Integer, StpPortEntry> multimap = ArrayListMultimap.create();
			for (StpPortEntry stpPortEntry : stpPortEntries)
				multimap.put(stpPortEntry.getInstanceId(), stpPortEntry);

			Map<Integer, NetworkSpanningTree> networkSpanningTrees = new HashMap<Integer, NetworkSpanningTree>();

			for (StpEntry stpEntry : stpEntries)
			{
				// The repository is keyed by the instance id as a string, so all devices reporting
				// the same instance share one network tree.
				NetworkSpanningTree networkSt = networkStRepo.get(String.valueOf(stpEntry.getInstanceId()));
				if (networkSt == null)
					networkSt = new NetworkSpanningTree(stpEntry.getInstanceId());
				networkSpanningTrees.put(stpEntry.getInstanceId(), networkSt);
			}

			synchronized (NetworkSpanningTree.class)
			{
				networkStRepo.addAll(networkSpanningTrees.values());
				unitOfWork.commit();
			}
			synchronized (HostedVlan.class)
			{
				// Hosted VLANs refer to hosted spanning trees, so the device's VLANs are cleared
				// before its trees are removed.
				hostedVlanRepo.remove(device);
				unitOfWork.commit();
			}

			// Remove old spanning trees before adding new spanning trees
			synchronized (HostedSpanningTree.class)
			{
				hostedStRepo.remove(device);
				unitOfWork.commit();
			}

			List<HostedSpanningTree> hostedSpanningTrees = new ArrayList<HostedSpanningTree>();
			for (StpEntry stpEntry : stpEntries)
			{
				// NOTE: The following code only updates the fields (inventory)
				// that can change on the spanning tree. The vlan list and
				// spanning tree instance id will not change if the IdRef is the
				// same. We have to remove the old spanning trees first in order
				// to re-associate the VLANs with the correct spanning trees.
				HostedSpanningTree hostedSt = hostedStRepo.get(Keys.keyFor(device, stpEntry.getInstanceId()));
				if (hostedSt == null)
				{
					NetworkSpanningTree networkSt = networkSpanningTrees.get(stpEntry.getInstanceId());
					// An entry without a bridge address gets no hosted tree and is left out of the
					// list stored below.
					if (!StringUtils.isNotBlank(stpEntry.getBridgeAddress()))
						continue;
					hostedSt = new HostedSpanningTree(device, networkSt, MacAddress.of(stpEntry.getBridgeAddress()), stpEntry.getProtocol().getValue());
					networkSt.addHostedSpanningTree(hostedSt);
				}
				// For an instance with no port entries the multimap returns an empty list, which
				// buildSpanningTree treats as nothing to assign.
				buildSpanningTree(device, hostedSt, stpEntry, multimap.get(stpEntry.getInstanceId()));
				hostedSpanningTrees.add(hostedSt);
			}
			synchronized (HostedSpanningTree.class)
			{
				hostedStRepo.addAll(hostedSpanningTrees);
				unitOfWork.commit();

			}
			return null;
		}
		catch (DeviceCommunicationException commError)
		{
			// Communication failures reach the caller, while commits already made stay in place,
			// so a failure after the removals can leave the device without hosted trees.
			throw commError;
		}
		catch (DeviceInteractionException ignore)
		{
			// An interaction failure ends collection quietly, and whatever was committed before it
			// is kept.
			return null;
		}
		catch (RuntimeException e)
		{
			log.error("Failed to collect Hosted Spanning Tree data for " + device);
			throw e;
		}
	}

	void buildSpanningTree(Device device, HostedSpanningTree hostedSt, StpEntry stpEntry, Collection<StpPortEntry> stpPortEntries)
	{
		// A tree without port entries keeps no port assignments.
		if (CollectionUtils.isEmpty(stpPortEntries))
			return;
		// Query for the Ethernet ports in batch: the method below will reuse
		// the existing ones or it will return new ones

		Set<String> portOids = new HashSet<String>();
		// Collecting the oids into a set means a port repeated in the entries is fetched only
		// once.
		for (StpPortEntry stpPortEntry : stpPortEntries)
		{
			portOids.add(stpPortEntry.getOid());
		}

		Map<String, EthernetPort> ports = fetchingService.findOrCreateEthernetPortsForOids(device, portOids);
		for (StpPortEntry stpPortEntry : stpPortEntries)
		{
			EthernetPort ethernetPort = ports.get(stpPortEntry.getOid());
			// Entries whose oid maps to no port in the fetched map are skipped without an error.
			if (ethernetPort != null)
				hostedSt.assignEthernetPort(ethernetPort, MacAddress.of(stpPortEntry.getDesignatedBridgeAddress()), MacAddress.of(stpPortEntry
						.getDesignatedRootAddress()), stpPortEntry.getDesignatedPort(), stpPortEntry.getDesignatedCost(), stpPortEntry.getPathCost(),
						stpPortEntry.getState().getValue());
		}
	}
}
