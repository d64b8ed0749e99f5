package com.obviro.network.infrastructure.networkelement;

import com.obviro.common.binder.Factory;
import com.obviro.common.binder.Inject;
import com.obviro.common.domain.IMessageHandler;
import com.obviro.core.bom.IOWBOMClient;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.device.IDeviceRepository;
import com.obviro.network.domain.model.port.EthernetPort;
import com.obviro.pool.interfaces.IAllocationService;
import com.obviro.redcell.inventory.equipment.EquipmentDeleted;

import java.util.ArrayList;

import org.apache.log4j.Logger;

/*
 * This class releases the pool allocations owned by the managed device
 * being deleted.
 * 
 */
public class PoolCleanupHandler implements IMessageHandler<EquipmentDeleted> {

	@Inject
	PoolFacade  poolFacade;

	@Inject
	RedcellFacade redcellFacade;

	@Inject
	IOWBOMClient bom;

	private static final Logger LOG = Logger.getLogger(PoolCleanupHandler.class);
    
	/**
	 * Releases every pool allocation owned by the deleted equipment's OID or by one of its ports
	 * (addIpEndpoint allocates under the port OID). A failure is logged only at debug level and
	 * never rethrown, so the deletion message still completes.
	 */
	@Override
	public void handle(EquipmentDeleted message) {
		
		IAllocationService allocService = Factory.getInstance(IAllocationService.class);
		try {
			allocService.releaseAllocationsByOwner(message.entityOid, null);
			Device device = Factory.getInstance(IDeviceRepository.class).findByOid(message.entityOid);
			for (EthernetPort port : device == null ? new ArrayList<EthernetPort>() : device.ethernetPorts()) {
				allocService.releaseAllocationsByOwner(port.oid(), null);
			}
		}
		catch(Exception e) {
			if (LOG.isDebugEnabled()) {
				LOG.debug("Unable to release pool allocations for deleted managed device!", e);
			}
		}
	}		
}
