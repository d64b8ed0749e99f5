/*
 * Wraps the pool services, the BOM client and the inventory object manager so that subnets and
 * their IP allocations can be created, found, released and reset. The pool and BOM services are
 * fetched from Factory on each call. The only instance state is the two injected helpers. Each
 * method returns or throws on its own, so no call order is required. Failures are handled
 * differently per method: some are logged and swallowed, some become null results, and some are
 * rethrown as a RuntimeException or a checked Exception.
 */
package com.obviro.network.infrastructure.networkelement;

import com.obviro.common.binder.Factory;
import com.obviro.common.binder.Inject;
import com.obviro.common.utility.BOMUtil;
import com.obviro.common.utility.OWOID;
import com.obviro.core.bom.IOWBOMClient;
import com.obviro.core.bom.OWBOMAPIException;
import com.obviro.core.bom.OWBOMNotFoundException;
import com.obviro.core.bom.OWBOMQueryByOWOIDs;
import com.obviro.core.bom.OWBOMRequestException;
import com.obviro.core.buscomp.interfaces.IOWBCDTValidationError;
import com.obviro.network.domain.model.subnet.Subnet;
import com.obviro.pool.domain.vo.AllocationType;
import com.obviro.pool.interfaces.IAllocationService;
import com.obviro.pool.interfaces.ISubnetService;
import com.obviro.pool.interfaces.exceptions.PoolException;
import com.obviro.pool.interfaces.model.AllocationDTO;
import com.obviro.pool.interfaces.model.SubnetDTO;
import com.obviro.redcell.pool.AllocationRecord;
import com.obviro.redcell.rci.assocframework.IAssociationHelper57;
import com.obviro.redcell.rci.inventory.base.IDSObjectMgr57;
import com.obviro.redcell.rci.inventory.base.IInvObject54;
import com.obviro.redcell.rci.inventory.base.InvException;
import com.obviro.redcell.rci.pool.ISubnet60;
import com.obviro.runtime.IOWBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.concurrent.ThreadSafe;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

@ThreadSafe
public class PoolFacade {
	/**
	 * Pool definition OID that findAllocationOid requires on an allocation record, alongside the
	 * pool type and the pool OID.
	 */
	static final String SUBNET_ADDRESS_POOL_DEF_OID = "com.obviro.redcell.pool.PoolDefinition::SUBNET";

	/**
	 * Pool type passed to every subnet service call here and used as a filter on allocation
	 * records, so all subnets handled by this class live in this one pool type.
	 */
	static final String SUBNET_ADDRESS_POOL_TYPE = "SubnetManagement";

	private static final Logger LOG = Logger.getLogger(PoolFacade.class);

	private static String ROOT_SUBNET_ID = "0.0.0.0/0";

	/**
	 * Filled by injection and used only by deallocateSubnet, to find the allocations tied to a
	 * subnet.
	 */
	@Inject
	private IAssociationHelper57 assocHelper;

	/**
	 * Filled by injection; it loads and saves the inventory Subnet objects.
	 */
	@Inject
	private IDSObjectMgr57 invObjMgr;

	/**
	 * Release the subnet and recover it to the subnet pool.
	 * 
	 * 
	 * @param subnet
	 *            the subnet to be removed
	 * @param deleteAll
	 *            not used
	 */
	void removeSubnet(final Subnet subnet, final boolean deleteAll) {
		// Any failure, including the service lookup, is logged and swallowed, so the caller cannot
		// tell whether the release happened.
		try {
			ISubnetService subnetService = Factory.getInstance(ISubnetService.class);
			subnetService.releaseAndRecoverSubnet(subnet.oid(), null);
		} catch (final Exception e) {
			LOG.error(e, e);
		}
	}

	/**
	 * Set the domain object to 'unallocation' pool
	 * 
	 * @param subnet
	 *            the subnet to be set unallocation pool
	 * @param forceRelease
	 *            indicate if the subnet will be set to unallocation pool whatever its current status is
	 */
	void deallocateSubnet(Subnet subnet, boolean forceRelease) {
		ISubnet60 subnet60 = null;
		try {
			// If the inventory lookup fails, the method returns without releasing or changing
			// anything.
			subnet60 = (ISubnet60) invObjMgr.getInvObject("Subnet", subnet.oid());
		} catch (InvException e) {
			e.printStackTrace();
			return;
		}
		// Work happens only when forced or when the inventory status equals 3; in every other case
		// the call is a no-op.
		if (forceRelease || subnet60.getSubnetStatus() == 3) {
			try {
				List<OWOID> oids = new ArrayList<OWOID>();
				List<String> updateOIDs = new ArrayList<String>();
				oids.add(new OWOID(subnet60.getOID()));
				updateOIDs.add(subnet60.getOID());
				// Collects the OIDs linked to this subnet through the "Pool Allocation"
				// association in the "POOL" role; each one is released before the subnet itself is
				// reset.
				List<String> oidList = assocHelper.getAssociatedOIDs(subnet60.getOID(), "Pool Allocation", "POOL");

				if (CollectionUtils.isNotEmpty(oidList)) {
					IAllocationService allocService = Factory.getInstance(IAllocationService.class);
					for (String oid : oidList) {
						allocService.release(oid, null);
					}
				}

				IOWBOMClient bomClient = Factory.getInstance(IOWBOMClient.class);
				// Re-reads the subnet as a BOM bean so that its properties can be written and
				// committed.
				List<IOWBean> resultBeans = BOMUtil.results(bomClient, new OWBOMQueryByOWOIDs(oids));
				for (IOWBean currentBean : resultBeans) {
					// Only the bean whose OID matches the subnet is changed, and the loop stops
					// after the first match.
					if (!currentBean.getHandle().getOID().equals(subnet60.getOID())) {
						continue;
					}
					// Resets the status to 1, blocks further allocation and sets the warning and
					// critical levels to 80 and 90.
					currentBean.storeProperty("SubnetStatus", new Integer(1));
					currentBean.storeProperty("DenyAllocation", Boolean.TRUE);
					currentBean.storeProperty("WarnLevel", 80);
					currentBean.storeProperty("CritLevel", 90);
					bomClient.commitObject(currentBean);
					break;
				}

				bomClient.commitAll();
			} catch (Exception e) {
				// Any failure is wrapped with the domain subnet's OID. Allocations already
				// released in the loop above are not restored by this method.
				throw new RuntimeException("Failed to deallocate subnet " + subnet.oid(), e);
			}
		}
	}

	/**
	 * Associate the existing ipv4 or ipv6 address to the interface port
	 * 
	 * @param pJobID
	 * @param subnet
	 * @param ipAddress
	 * @param portOid
	 * @throws Exception
	 */
	void addIpEndpoint(String pJobID, Subnet subnet, String ipAddress, String portOid) throws Exception {
		SubnetDTO subnetDTO = null;
		try {
			// need to get a valueToAllocate, which is an IP address combined with a mask
			String valueToAllocation = ipAddress + "/" + subnet.mask().prefixLength();
			ISubnetService subnetService = Factory.getInstance(ISubnetService.class);
			subnetDTO = subnetService.findOrCreateAndAllocateSubnet(null, subnet.address().value() + "/" + subnet.mask().prefixLength(),
					SUBNET_ADDRESS_POOL_TYPE, null, null, pJobID);

			// When the service returns no subnet, nothing is allocated and the method returns
			// normally.
			if (subnetDTO != null) {
				// Create an allocation mapping between subnet and port entity
				IAllocationService allocService = Factory.getInstance(IAllocationService.class);
				// Records the address value against portOid, tying the IP to that port under the
				// same job.
				allocService.allocate(subnetDTO, valueToAllocation, "", portOid, null, AllocationType.ALLOCATE, pJobID);
			}
		} catch (Exception e) {
			// The message falls back to a prefix length of -1 when the subnet or its mask is null,
			// so building it does not throw again.
			int prefixLength = -1;
			if (subnet != null && subnet.mask() != null) {
				prefixLength = subnet.mask().prefixLength();
			}
			throw new Exception("Encounter exception while attempt to allocation IP address " + prefixLength
					+ " from Subnet pool ...", e);
		}
	}

	/**
	 * Find the allocation record of the given IP address etc
	 * 
	 * @param ipAddress
	 * @param maskLength
	 * @param poolOID
	 * @return
	 */
	String findAllocationOid(final String ipAddress, final short maskLength, final String poolOID) {
		try {
			List<AllocationRecord> results = BOMUtil.query(AllocationRecord.class.getName()).where("Value")
					.equal(ipAddress + '/' + maskLength) //
					.and("PoolType").equal(SUBNET_ADDRESS_POOL_TYPE) //
					.and("PoolDefOID").equal(SUBNET_ADDRESS_POOL_DEF_OID) //
					.and("PoolOID").equal(poolOID) //
					.results(Factory.getInstance(IOWBOMClient.class));
			// No match and more than one match are treated alike and give null.
			if (results.size() != 1) {
				return null;
			}
			AllocationRecord result = results.get(0);
			if (LOG.isDebugEnabled()) {
				LOG.debug("Pool Definition OID = " + result.getPoolDefOID() + " Pool OID = " + result.getPoolOID()
						+ "Pool Type =" + result.getPoolType());
				LOG.debug("Passed in value : Pool OID = " + poolOID);
			}
			// The answer is the OID of the record's map handle, not of the record itself.
			return result.getMapHandle().getOID();
		} catch (OWBOMNotFoundException e) {
			// A not-found response from BOM also gives null. Request and API errors are rethrown
			// unchecked, carrying only their message.
			return null;
		} catch (OWBOMRequestException e) {
			throw new RuntimeException(e.getMessage());
		} catch (OWBOMAPIException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Find the subnet with the given subnet ID, or create and allocate it, allowing broadcast and network addresses,
	 * and save it to the inventory.
	 * 
	 * @param jobID
	 * @param subnetID
	 * @param subnetPool
	 * @return the subnet, or null on failure
	 */
	SubnetDTO findOrCreateSubnet(String jobID, String subnetID, ISubnet60 subnetPool) {
		SubnetDTO subnet = null;

		ISubnetService subnetService = Factory.getInstance(ISubnetService.class);
		try {
			// An existing subnet is returned as found; the broadcast and network flags below are
			// set only on newly created subnets.
			subnet = subnetService.findSubnetByKey(null, subnetID, SUBNET_ADDRESS_POOL_TYPE);
			if (subnet != null) {
				if (LOG.isDebugEnabled()) {
					LOG.debug("Subnet pool " + subnetPool.getOID() + " already contains subnet ID " + subnetID + "  ...");
				}
				return subnet;
			}
			subnet = subnetService.createAndAllocateSubnet(null, subnetID, SUBNET_ADDRESS_POOL_TYPE, null, null, jobID);
			if (subnet == null) {
				LOG.error(" unable to allocate subnet from subnet pool " + subnetPool.getOID() + " for subnet ID " + subnetID
						+ "...");
				return null;
			}
			// Both flags are set and stored through the service before the DTO is saved as an
			// inventory object.
			subnet.setAllowBroadcastAddress(true);
			subnet.setAllowNetworkAddress(true);
			subnetService.updateSubnet(subnet, jobID);

			// The DTO is cast to an inventory object. If the cast or the save throws, the catch
			// below returns null.
			IOWBCDTValidationError errSaveSubnet = invObjMgr.saveInvObject((IInvObject54) subnet, null);
			if (errSaveSubnet.isErrorSeverity()) {
				if (LOG.isEnabledFor(Level.WARN)) {
					LOG.warn("Encounter validation error when attempt to save inventory object ... \n Message Category = "
							+ errSaveSubnet.getMsgCategory() + " \n Message text = " + errSaveSubnet.getMessageText());
					LOG.warn("    extended message = " + errSaveSubnet.getExtendedMessageText() + "...");
				}
				// A validation error gives null even though the subnet was already created and
				// updated in the pool.
				return null;
			}

			if (LOG.isDebugEnabled()) {
				LOG.debug("subnet ID " + subnetID + " added to subnet pool " + subnetPool.getOID());
			}

		} catch (final Exception e1) {
			LOG.error("Failed to update subnets:", e1);
			return null;
		}
		return subnet;
	}

	/**
	 * Get all ports under the parent subnet
	 * 
	 * @param subnet
	 * @return
	 */
	List<String> getPortOidsInSubnet(Subnet subnet) {
		// Keeps the owner of each allocation in the order returned by the pool service.
		// Allocations without an owner are skipped and duplicates are kept.
		List<String> portOidList = new ArrayList<String>();
		List<AllocationDTO> allocations = getAllocationRecords(subnet);
		Iterator<AllocationDTO> it = allocations.listIterator();
		while (it.hasNext()) {
			final AllocationDTO allocation = it.next();
			if (allocation.getAllocationOwner() != null) {
				portOidList.add(allocation.getAllocationOwner());
			}
		}
		return portOidList;
	}

	/**
	 * Finds allocations whose pool OID equals the subnet OID. Throws when the pool service fails.
	 */
	List<AllocationDTO> getAllocationRecords(Subnet subnet) {
		try {
			final IAllocationService allocService = Factory.getInstance(IAllocationService.class);
			// Query by example: only the pool OID is set, so every allocation in that pool
			// matches.
			final AllocationDTO allocation = new AllocationDTO();
			allocation.setPoolOid(subnet.oid());
			return allocService.find(allocation);
		} catch (PoolException e) {
			LOG.error("Failed to get allocaiton records", e);
			throw new RuntimeException("Failed to get allocation records", e);
		}
	}

	/**
	 * Loads the inventory Subnet by OID and gives null when the lookup fails.
	 */
	ISubnet60 findSubnet(String jobID, String subnetOid) {
		try {
			return (ISubnet60) invObjMgr.getInvObject("Subnet", subnetOid);
		} catch (InvException e) {
			e.printStackTrace();
			return null;
		}
	}

}
