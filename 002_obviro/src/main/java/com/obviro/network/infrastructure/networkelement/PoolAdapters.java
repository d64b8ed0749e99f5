/*
 * Holds adapters that turn pool data into domain Subnet and Device objects, each a nested IAdapter
 * whose facades are injected. One finds or creates and allocates a subnet for an address and mask,
 * one rebuilds a Subnet from a stored subnet's "address/prefix" ID, and one lists the devices
 * whose ports lie in a subnet. The first two catch failures, log them and return null instead of
 * throwing, which getSubnetsForOids in the network element service relies on to skip unresolved
 * OIDs.
 */
package com.obviro.network.infrastructure.networkelement;

import com.obviro.common.binder.Factory;
import com.obviro.common.binder.Inject;
import com.obviro.common.collections.Tuples;
import com.obviro.common.pattern.IAdapter;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.NetMask;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.subnet.Subnet;
import com.obviro.pool.interfaces.ISubnetService;
import com.obviro.pool.interfaces.model.SubnetDTO;
import com.obviro.redcell.rci.pool.ISubnet60;

import java.util.List;
import java.util.StringTokenizer;

import javax.annotation.concurrent.ThreadSafe;

import org.apache.log4j.Logger;

/**
 * This class provides static access to the architectural components used to
 * adapt various incoming formats to the formats that have been modeled.
 * 
 * 
 */
public final class PoolAdapters {

	/**
	 * Private so the class serves only as a holder for its nested adapters.
	 */
	private PoolAdapters() {
	};

	/**
	 * One logger shared by all nested adapters.
	 */
	private static final Logger LOG = Logger.getLogger(PoolAdapters.class);

	@ThreadSafe
	static class IpAddressAndNetMaskToSubnetAdapter implements IAdapter<Tuples.T2<IpAddress, NetMask>, Subnet> {

		@Inject
		PoolFacade poolFacade;

		@Override
		public Subnet adapt(Tuples.T2<IpAddress, NetMask> ipAddressAndNetMask) {
			try {
				String jobID = "1";
				IpAddress ipAddress = ipAddressAndNetMask.e0;
				NetMask mask = ipAddressAndNetMask.e1;
				if (LOG.isDebugEnabled()) {
					LOG.debug("findOrCreateSubnet: Passed in IpAddress=" + ipAddress.toString() + " Passed in NetMask=" + mask.toString());
					LOG.debug("findOrCreateSubnet: calling findOrCreateRootPool, Pool Definition OID=com.obviro.redcell.pool.PoolDefinition::SUBNET");
				}
				
				ISubnetService poolService = Factory.getInstance(ISubnetService.class);
				String subnetID = ipAddress.maskedBy(mask).value() + "/" + mask.prefixLength();
				SubnetDTO subnet = poolService.findOrCreateAndAllocateSubnet(null, subnetID,
											   "SubnetManagement", null, null, jobID);
				if (subnet == null) {
					return null;
				}
				else {
					if (LOG.isDebugEnabled()) {
						LOG.debug("findOrCreateSubnet: constructing subnet , Subnet OID=" + subnet.getOid());
					}
					// The Subnet takes the pool's OID but keeps the address and mask as passed in,
					// unmasked.
					return new Subnet(subnet.getOid(), ipAddress, mask);
				}
			} catch (Exception e) {
				// Any exception, including one from the subnet service, is logged and reported as
				// null.
				LOG.error(e);
				return null;
			}
		}

	}

	@ThreadSafe
	static class OidToSubnetAdapter implements IAdapter<String, Subnet> {
		@Inject
		PoolFacade		poolFacade;

		@Override
		public Subnet adapt(String subnetOid) {
			String jobID = "1";
			try {
				ISubnet60 subnet = poolFacade.findSubnet(jobID, subnetOid);

				if (subnet == null) {
					return null;
				}

				String subnetID = subnet.getSubnetID();
				StringTokenizer ipTokenizer = new StringTokenizer(subnetID, "/");
				String ipAddr = ipTokenizer.nextToken();
				int netBits = Integer.parseInt(ipTokenizer.nextToken());

				return new Subnet(subnetOid, IpAddress.of(ipAddr), NetMask.of(netBits));
			} catch (Throwable t) {
				// Catching Throwable makes every failure, parsing included, yield null with the
				// OID logged.
				LOG.error("getSubnet: error while constructing subnet , Subnet OID=" + subnetOid, t);
				return null;
			}
		}
	}

	@ThreadSafe
	static class SubnetToDevicesAdapter implements IAdapter<Subnet, List<Device>> {

		@Inject
		PoolFacade poolFacade;

		@Inject
		RedcellFacade	        redcellFacade;
		
		@Override
		public List<Device> adapt(Subnet subnet) {
			// Without a catch here, failures from either facade reach the caller.
			List<String> portOids = poolFacade.getPortOidsInSubnet(subnet);
			return redcellFacade.getDevicesFromPortOids(portOids);
		}
	}

}
