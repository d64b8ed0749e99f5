/*
 * Listens for inventory state changes and, on deletions, removes the matching devices, Ethernet
 * ports or subnets from the domain repositories inside one unit of work. For devices and ports, a
 * deleting event is published before the removal. Any failure is logged and rolled back rather
 * than rethrown, and the persistence context is closed afterwards in every case.
 */
package com.obviro.network.infrastructure.networkelement;

import com.obviro.common.binder.Factory;
import com.obviro.common.domain.IClosablePersistenceContext;
import com.obviro.common.domain.IEventPublisher;
import com.obviro.common.domain.IUnitOfWork;
import com.obviro.network.domain.model.device.DeviceDeleting;
import com.obviro.network.domain.model.device.IDeviceRepository;
import com.obviro.network.domain.model.port.EthernetPortDeleting;
import com.obviro.network.domain.model.port.IEthernetPortRepository;
import com.obviro.network.domain.model.subnet.ISubnetRepository;
import com.obviro.redcell.rci.inventory.state.EntityStateChanges;
import com.obviro.redcell.rci.inventory.state.IEntityStateChangeListener;
import com.obviro.runtime.OWSet;

import org.apache.log4j.Logger;

public class RedcellInvStateChangeListener implements IEntityStateChangeListener {

	private static final Logger LOG = Logger.getLogger(RedcellInvStateChangeListener.class);

	@Override
	public void processEntityStateChanges(EntityStateChanges stateChanges) {
		final String entityType = stateChanges.getEntityType();
		final String operation = stateChanges.getOperation();
		final OWSet<String> entityOids = stateChanges.getEntityOIDs();

		// Only DELETE changes are handled; any other operation returns without opening a unit of
		// work.
		if ("DELETE".equals(operation)) {
			IUnitOfWork uow = Factory.getInstance(IUnitOfWork.class);
			IClosablePersistenceContext context = Factory.getInstance(IClosablePersistenceContext.class);
			try {
				if ("EquipmentManager".equals(entityType)) {
					// The event and the repository removal share one unit of work, so a failure in
					// either rolls back both.
					Factory.getInstance(IEventPublisher.class).publish(new DeviceDeleting(entityOids));
					Factory.getInstance(IDeviceRepository.class).removeByOids(entityOids);
				} else if ("Port".equals(entityType)) {
					Factory.getInstance(IEventPublisher.class).publish(new EthernetPortDeleting(entityOids));
					Factory.getInstance(IEthernetPortRepository.class).removeByOids(entityOids);
				} else if ("Subnet".equals(entityType)) {
					// Subnets are removed without publishing an event.
					Factory.getInstance(ISubnetRepository.class).removeByOids(entityOids);
				}

				// Also runs for entity types not listed above, committing a unit of work with no
				// changes.
				uow.commit();
			} catch (Exception e) {
				LOG.error("Failed to remove network entities for: " + entityOids, e);
				// The exception is not propagated, so the caller of the listener never sees the
				// failure.
				uow.rollback();
			} finally {
				// Closed after both commit and rollback, so the context never outlives the call.
				context.close();
			}
		}
	}

}
