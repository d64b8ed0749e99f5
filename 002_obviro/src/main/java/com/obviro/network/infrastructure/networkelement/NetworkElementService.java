/*
 * Implements the network element service by resolving an adapter or facade from the binder Factory
 * on each call and passing the arguments to it, so the class itself holds no fields. Lookups with
 * two inputs pack them into a Tuples pair to fit the single-argument adapt method. Redcell
 * adapters and the Redcell facade answer device, domain and port lookups, while pool adapters
 * answer subnet lookups.
 */
package com.obviro.network.infrastructure.networkelement;

import com.obviro.common.binder.Factory;
import com.obviro.common.collections.Tuples;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.NetMask;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.domain.Domain;
import com.obviro.network.domain.model.port.EthernetPort;
import com.obviro.network.domain.model.subnet.Subnet;
import com.obviro.network.domain.service.INetworkElementService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.concurrent.ThreadSafe;

/**
 * Network element service that delegates to the Redcell and pool adapters.
 */
@ThreadSafe
public class NetworkElementService implements INetworkElementService {

	@Override
	public String getComponentCodeForDevice(Device device) {
		// The component code is looked up by the device's OID alone.
		return Factory.getInstance(RedcellFacade.class).getComponentCode(device.oid());
	}

	@Override
	public List<Device> getDevicesForDomain(Domain domain) {
		return Factory.getInstance(RedcellAdapters.DomainToDevicesAdapter.class).adapt(domain);
	}

	@Override
	public List<Device> getDevicesForOids(List<String> deviceOids) {
		return Factory.getInstance(RedcellAdapters.OidsToDevicesAdapter.class).adapt(deviceOids);
	}

	@Override
	public List<Device> getDevicesForSubnet(Subnet subnet) {
		// The pool adapter first lists the port OIDs in the subnet and then maps them to devices
		// through the Redcell facade.
		return Factory.getInstance(PoolAdapters.SubnetToDevicesAdapter.class).adapt(subnet);
	}

	@Override
	public List<EthernetPort> getEthernetPortsForDevice(Device device) {
		return Factory.getInstance(RedcellAdapters.DeviceToEthernetPortsAdapter.class).adapt(device);
	}

	@Override
	public Device getDeviceForPortMacAddress(MacAddress macAddress) {
		return Factory.getInstance(RedcellAdapters.PortMacToDeviceAdapter.class).adapt(macAddress);
	}

	@Override
	public Subnet getSubnetForOid(String subnetOid) {
		return Factory.getInstance(PoolAdapters.OidToSubnetAdapter.class).adapt(subnetOid);
	}

	@Override
	public EthernetPort getEthernetPortForOid(Device device, String ethernetPortOid) {
		// The device and port OID travel together as a pair because adapt takes a single argument.
		return Factory.getInstance(RedcellAdapters.OidToEthernetPortAdapter.class)
				.adapt(Tuples.t(device, ethernetPortOid));
	}

	@Override
	public EthernetPort getEthernetPortForMacAddress(Device device, MacAddress macAddress) {
		return Factory.getInstance(RedcellAdapters.MacAddressToEthernetPortAdapter.class)
				.adapt(Tuples.t(device, macAddress));
	}

	@Override
	public Subnet getSubnet(IpAddress ipEndpointAddress, NetMask subnetMask) {
		return Factory.getInstance(PoolAdapters.IpAddressAndNetMaskToSubnetAdapter.class)
				.adapt(Tuples.t(ipEndpointAddress, subnetMask));
	}

	@Override
	public List<Subnet> getSubnetsForOids(List<String> subnetOids) {
		List<Subnet> subnets = new ArrayList<>();
		// Each OID goes through the same adapter as getSubnetForOid, one at a time; unresolved
		// OIDs come back null and are skipped, so for three OIDs with the second unknown the list
		// holds two subnets in input order.
		for (String subnetOid : subnetOids) {
			Subnet subnet = Factory.getInstance(PoolAdapters.OidToSubnetAdapter.class).adapt(subnetOid);
			if (subnet != null) {
				subnets.add(subnet);
			}
		}
		return subnets;
	}

}
