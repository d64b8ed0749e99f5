package com.obviro.network.infrastructure.devicedata;

import com.obviro.common.binder.Factory;
import com.obviro.common.binder.Inject;
import com.obviro.common.domain.Keys;
import com.obviro.ddi.DeviceCommunicationException;
import com.obviro.ddi.DeviceInteractionException;
import com.obviro.ddi.net.app.IBridgeService;
import com.obviro.ddi.net.app.data.VlanEntry;
import com.obviro.ddi.net.app.data.VlanPortEntry;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.hostedstp.HostedSpanningTree;
import com.obviro.network.domain.model.hostedstp.IHostedSpanningTreeRepository;
import com.obviro.network.domain.model.hostedvlan.HostedVlan;
import com.obviro.network.domain.model.hostedvlan.IHostedVlanRepository;
import com.obviro.network.domain.model.networkvlan.INetworkVlanRepository;
import com.obviro.network.domain.model.networkvlan.NetworkVlan;
import com.obviro.network.domain.model.port.EthernetPort;
import com.obviro.network.domain.model.port.VlanSettingData;
import com.obviro.network.infrastructure.networkelement.InventoryUtil;
import com.obviro.network.domain.model.port.VlanPortMode;
import com.obviro.network.domain.model.port.VlanPortType;
import com.obviro.redcell.rci.inventory.base.ComparativeOperator;
import com.obviro.redcell.rci.inventory.base.IDSDataMgr57;
import com.obviro.redcell.rci.inventory.base.IDSDefinitionMgr57;
import com.obviro.redcell.rci.inventory.base.IInvData57;
import com.obviro.redcell.rci.inventory.base.InvAttributeDataNPC;
import com.obviro.redcell.rci.inventory.base.InvDataEntityNPC;
import com.obviro.redcell.rci.inventory.base.InvDataNPC;
import com.obviro.redcell.rci.inventory.base.InvDataProperty;
import com.obviro.redcell.rci.inventory.base.InvEntityTypeNPC;
import com.obviro.redcell.rci.inventory.base.InvFilterCriteriaNPC;
import com.obviro.redcell.rci.inventory.base.InvFilterNPC;
import com.obviro.runtime.OWBaseHashtable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.concurrent.NotThreadSafe;

import org.apache.commons.collections.CollectionUtils;

/**
 * Not thread safe because vlanPortEntryOids and taggedPorts hold per-call state in fields. A
 * concurrent adapt would overwrite them while another call is still reading them.
 */
@NotThreadSafe
class DeviceToVlansAdapter extends AbstractDeviceDataAdapter<Void>
{
	@Inject
	IHostedVlanRepository hostedVlanRepo;

	@Inject
	INetworkVlanRepository networkVlanRepo;

	@Inject
	IHostedSpanningTreeRepository hostedStRepo;

	/**
	 * Both are rebuilt by adapt before buildVlanData runs. buildVlanEndpoints reads them, so it
	 * only works inside an adapt call.
	 */
	private Map<String, VlanPortEntry> vlanPortEntryOids;
	private Set<String> taggedPorts;

	@Override
	public Void adapt(Device device)
	{
		try
		{
			IBridgeService bridgeService = getDeviceService(IBridgeService.class, device);
			if (bridgeService == null)
				return null;

			if (device.getWarnings() != null)
				bridgeService.setWarnings(device.getWarnings());
			if (log.isDebugEnabled())
			{
				log.debug("VlanEntries requested for " + device);
			}
			List<VlanEntry> vlanEntries = bridgeService.getVlans();
			if (log.isDebugEnabled())
			{
				log.debug("VlanEntries received for " + device);
			}
			if (bridgeService.getWarnings() != null && bridgeService.getWarnings().size() > 0)
			{
				for (String warning : bridgeService.getWarnings())
				{
					if (!device.containsWarning(warning))
						device.addWarning(warning);
				}
			}
			if (CollectionUtils.isEmpty(vlanEntries))
				return null;

			if (log.isDebugEnabled())
			{
				log.debug("VlanPortEntries requested for " + device);
			}
			List<VlanPortEntry> vlanPortEntries = bridgeService.getVlanPorts();
			if (log.isDebugEnabled())
			{
				log.debug("VlanPortEntries received for " + device);
			}

			// If two entries share an oid, the later one replaces the earlier.
			vlanPortEntryOids = new HashMap<String, VlanPortEntry>();

			for (VlanPortEntry vlanPortEntry : vlanPortEntries)
			{
				vlanPortEntryOids.put(vlanPortEntry.getOid(), vlanPortEntry);
			}

			// Holds the ports that egress some VLAN tagged, that is an egress port not among that
			// VLAN's untagged ports. It is read only to choose the default port mode.
			taggedPorts = new HashSet<String>();
			for (VlanEntry vlanEntry : vlanEntries)
			{
				for (String egressPort : vlanEntry.getEgressPorts())
				{
					if (!vlanEntry.getUntaggedPorts().contains(egressPort))
						taggedPorts.add(egressPort);
				}
			}

			Map<Integer, NetworkVlan> networkVlans = new HashMap<Integer, NetworkVlan>();

			for (VlanEntry vlanEntry : vlanEntries)
			{
				NetworkVlan networkVlan = networkVlanRepo.get(String.valueOf(vlanEntry.getVlanId()));
				if (networkVlan == null)
					networkVlan = new NetworkVlan(vlanEntry.getVlanId(), vlanEntry.getName());
				else
					// only update network vlan names, if present
					if (vlanEntry.getName() != null && !vlanEntry.getName().isEmpty())
						networkVlan.setVlanName(vlanEntry.getName());
				networkVlans.put(vlanEntry.getVlanId(), networkVlan);
			}

			synchronized (NetworkVlan.class)
			{
				networkVlanRepo.addAll(networkVlans.values());
				unitOfWork.commit();
			}

			// Remove old VLANs before adding new VLANs
			synchronized (HostedVlan.class)
			{
				// Committed before the loop below, so the lookup by device and VLAN id normally
				// misses and each hosted VLAN is created anew.
				hostedVlanRepo.remove(device);
				unitOfWork.commit();
			}

			// fetch the current switch modes of the device's ports from inventory
			Map<String, Integer> portModes = getUpdatedPortModes(device);

			List<HostedVlan> hostedVlans = new ArrayList<HostedVlan>();
			for (VlanEntry vlanEntry : vlanEntries)
			{
				// NOTE: The following code only updates the fields (inventory)
				// that can change on the VLAN. The spanning tree id will not
				// change if the IdRef is the same, so we must remove the old
				// VLANs first in order to reassociate VLANs with the correct
				// spanning trees.
				HostedVlan hostedVlan = hostedVlanRepo.get(Keys.keyFor(device, vlanEntry.getVlanId()));
				if (hostedVlan == null)
				{
					NetworkVlan networkVlan = networkVlans.get(vlanEntry.getVlanId());
					hostedVlan = new HostedVlan(device, networkVlan);
					// The VLAN id is used as the spanning tree instance id. So a VLAN is linked
					// only to a hosted tree whose instance id equals its VLAN id.
					HostedSpanningTree hostedSt = hostedStRepo.get(Keys.keyFor(device, vlanEntry.getVlanId()));
					if (hostedSt != null)
					{
						hostedVlan.setHostedSpanningTree(hostedSt);
						hostedSt.addHostedVlan(hostedVlan);
					}

					networkVlan.addHostedVlan(hostedVlan);
					// Stored at once: buildVlanData commits while it links ports to it, and a
					// port's new endpoint must not refer to an unsaved hosted VLAN then.
					hostedVlanRepo.add(hostedVlan);
				}
				hostedVlans.add(hostedVlan);
				buildVlanData(device, vlanEntry, hostedVlan, portModes);
			}

			synchronized (HostedVlan.class)
			{
				hostedVlanRepo.addAll(hostedVlans);
				unitOfWork.commit();
			}
			return null;
		}
		catch (DeviceCommunicationException commError)
		{
			throw commError;
		}
		catch (DeviceInteractionException ignore)
		{
			return null;
		}
		catch (RuntimeException e)
		{
			log.error("Failed to collect VLAN data for " + device);
			throw e;
		}
	}

	/**
	 * Example: egress {p1,p2,p3} and untagged {p2} give tagged endpoints p1 and p3 and an untagged
	 * endpoint p2. An untagged port missing from egress still gets an untagged endpoint.
	 */
	void buildVlanData(Device device, VlanEntry vlanEntry, HostedVlan hostedVlan, Map<String, Integer> portModes)
	{
		// Assumes that the egress ports are a superset of the untagged ones
		// (that is the egress ports include both untagged and tagged ones).
		final Set<String> taggedPortOids = new HashSet<String>(vlanEntry.getEgressPorts());
		taggedPortOids.removeAll(vlanEntry.getUntaggedPorts());
		buildVlanEndpoints(device, taggedPortOids, hostedVlan, portModes, vlanEntry.getVlanId(), true);
		buildVlanEndpoints(device, vlanEntry.getUntaggedPorts(), hostedVlan, portModes, vlanEntry.getVlanId(), false);
	}

	/**
	 * Only ports that have a VlanPortEntry get an endpoint. Ports that are resolved but have no
	 * entry are skipped.
	 */
	void buildVlanEndpoints(Device device, Collection<String> portOids, HostedVlan hostedVlan, Map<String, Integer> portModes, int vlanId, boolean tagged)
	{
		if (CollectionUtils.isEmpty(portOids))
			return;
		// Query for the Ethernet ports in batch: the method below will reuse
		// the existing ones or it will return new ones

		Map<String, EthernetPort> ethernetPorts = fetchingService.findOrCreateEthernetPortsForOids(device, portOids);

		for (Map.Entry<String, EthernetPort> entry : ethernetPorts.entrySet())
		{
			String portOid = entry.getKey();
			VlanPortEntry vlanPortEntry = vlanPortEntryOids.get(portOid);
			EthernetPort ethernetPort = entry.getValue();
			if (vlanPortEntry != null)
			{
				ethernetPort.assignVlanEndpoint(hostedVlan, tagged);

				VlanSettingData vlanSettingData = ethernetPort.vlanSettingData();
				// The default mode is set only when the port has no setting data yet. A port tagged
				// in any VLAN defaults to TRUNK; otherwise it defaults to ACCESS.
				if (vlanSettingData == null)
				{
					// set the default port mode, will be overridden if
					// necessary from the switch config
					ethernetPort.assignVlanSettingData(VlanPortType.NORMAL, taggedPorts.contains((portOid)) ? VlanPortMode.TRUNK : VlanPortMode.ACCESS, vlanPortEntry
							.getPvid());
					vlanSettingData = ethernetPort.vlanSettingData();
				}
				// The inventory mode wins over both the default and any value set earlier.
				if (portModes.containsKey(portOid))
				{
					// override the port mode based on what is actually in place
					// in the switch
					vlanSettingData.setPortMode(portModes.get(portOid));
				}

				// These fields are refreshed from the port entry on every run, even when setting
				// data already existed.
				vlanSettingData.setPvid(vlanPortEntry.getPvid());
				vlanSettingData.setDot1qAcceptableFrameTypes(vlanPortEntry.getFrameType().getValue());
				vlanSettingData.setDot1qTagging(vlanPortEntry.isGvrpEnable());
				vlanSettingData.setdot1qIngressFiltering(vlanPortEntry.isFiltering());
			}
		}

	}

	/**
	 * Returns port oid to switch mode for the inventory Port entities whose entity name equals the
	 * device oid. Values are added one port at a time, and a port without a switch mode is left
	 * out. A failure part way through, such as a port with a non-numeric switch mode, is logged
	 * and ends the loop, and the ports read so far are returned.
	 */
	protected Map<String, Integer> getUpdatedPortModes(Device device)
	{
		Map<String, Integer> portToMode = new HashMap<String, Integer>();
		InvFilterCriteriaNPC c = new InvFilterCriteriaNPC();
		c.setOperator(ComparativeOperator.EQUAL);
		c.setValue(device.oid());

		c.setAttribute(Factory.getInstance(IDSDefinitionMgr57.class).getInvAttribute("RedCell.Config.Port_EntityName"));

		IDSDefinitionMgr57 invDefMgr = Factory.getInstance(IDSDefinitionMgr57.class);
		InvEntityTypeNPC entity = invDefMgr.getInvEntityType("Port");
		InvFilterNPC filter = new InvFilterNPC();
		filter.setEntityType(entity);
		filter.setFilterCriteria(c);

		Set<String> oidSet = new HashSet<String>();
		oidSet.add(device.oid());
		List<String> attrNames = new ArrayList<String>();
		attrNames.add("RedCell.Config.Port_OperationType");
		attrNames.add("RedCell.Config.Port_SwitchMode");

		EnumSet<InvDataProperty> enumSet = EnumSet.of(InvDataProperty.EXTENDED_INV_CODE);
		IDSDataMgr57 invDataMgr = Factory.getInstance(IDSDataMgr57.class);
		IInvData57 invData = null;
		try
		{
			invData = invDataMgr.getInvData(filter,
					attrNames, 100000, enumSet);

			InvDataNPC data = invData.getDataValues();
			OWBaseHashtable<InvDataEntityNPC> dataMap = data.getInvDataEntityNPCs();

			for (Iterator<String> oids = dataMap.keySet().iterator(); oids.hasNext();)
			{
				String oid = oids.next();
				InvDataEntityNPC npc = dataMap.get(oid);

				OWBaseHashtable<InvAttributeDataNPC> attrMap = npc.getInvAttributeDataNPCs();
				Iterator<String> arrIt = attrNames.listIterator();

				Map<String, String> attrvals = new HashMap<String, String>();
				while (arrIt.hasNext())
				{
					String attrName = arrIt.next();

					// Attributes absent for a port are left out of attrvals.
					InvAttributeDataNPC invAttrData = attrMap.get(InventoryUtil.createKey("RC", attrName));
					if (invAttrData != null)
					{
						String attrVal = InventoryUtil.getAttributeValue(invAttrData);
						attrvals.put(attrName, attrVal);
					}
				}
				// save the values
				String switchMode = attrvals.get("RedCell.Config.Port_SwitchMode");
				if (switchMode == null)
					continue;
				int imode = Integer.parseInt(switchMode);
				portToMode.put(oid, imode);
			}

		}
		catch (Exception e)
		{
			log.warn("Failed to gather updated port mode");
			if (log.isDebugEnabled())
				log.debug(e);
		}
		return portToMode;
	}
}
