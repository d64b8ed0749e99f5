/*
 * Reacts to an equipment resync event by collecting spanning-tree data, VLAN data or both again
 * for the resynced device, depending on two system properties read once when the class loads. It
 * finds or creates the device from the event's entity oid and commits that. It then runs the
 * enabled steps under the event's job and commits, or rolls back on failure. Either way it stops
 * the network cache and closes the job afterwards.
 */
package com.obviro.network.application.impl;

import com.obviro.common.binder.Factory;
import com.obviro.common.binder.Inject;
import com.obviro.common.domain.IClosablePersistenceContext;
import com.obviro.common.domain.IMessageHandler;
import com.obviro.common.domain.IUnitOfWork;
import com.obviro.core.job.Job;
import com.obviro.core.job.Jobs;
import com.obviro.ddi.net.app.INetworkDataCache;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.service.IDeviceDataService;
import com.obviro.network.domain.service.INetworkFetchingService;
import com.obviro.redcell.bandwidth.interfaces.IBandwidthProcessor;
import com.obviro.redcell.inventory.equipment.event.EquipmentResynched;

import org.apache.log4j.Logger;

public class NetworkDataResyncHandler implements IMessageHandler<EquipmentResynched>{

    private static final Logger log4j = Logger.getLogger(NetworkDataResyncHandler.class);

    private INetworkFetchingService networkFetchingService;

    /**
     * Boolean.getBoolean is true only when the named system property equals "true", ignoring case;
     * if both properties are unset, handle does nothing.
     */
    private static boolean COLLECT_STP_DATA = Boolean.getBoolean("com.obviro.network.resync.collectSTPData");
    private static boolean COLLECT_VLAN_DATA = Boolean.getBoolean("com.obviro.network.resync.collectVLANData");

    @Inject
    public NetworkDataResyncHandler(INetworkFetchingService networkFetchingService) {
        this.networkFetchingService = networkFetchingService;
    }

    @Override
    public void handle(EquipmentResynched event) {
        if(!COLLECT_STP_DATA && !COLLECT_VLAN_DATA) {
            if (log4j.isDebugEnabled()) {
                log4j.debug("Nothing to gather, property-driven collection flags are all set to false. Returning.");
            }
            return;
        }

        // The current closable persistence context is closed before the device lookup, so the
        // lookup starts from a fresh one.
        Factory.getInstance(IClosablePersistenceContext.class).close();
        IUnitOfWork uow = Factory.getInstance(IUnitOfWork.class);
        Device device = networkFetchingService.findOrCreateDeviceForOid(event.entityOID);
        // This commit persists the device if it was just created; the same unit of work is
        // committed again after collection.
        uow.commit();

        // A null device returns before the job is bound, so no job is closed and the cache is not
        // stopped on this path.
        if(device == null) {
            if (log4j.isDebugEnabled()) {
                log4j.debug("Device was null, assuming device doesn't support network data collection and returning.");
            }
            return;
        }

        IDeviceDataService deviceDataService = Factory.getInstance(IDeviceDataService.class);
        boolean success = true;
        Job job = Jobs.setJob(event.jobID);
        INetworkDataCache networkCache = Factory.getInstance(INetworkDataCache.class);
        try {
            if(COLLECT_STP_DATA) {
                deviceDataService.collectStpData(device);
            }

            if(COLLECT_VLAN_DATA) {
                deviceDataService.collectVlanData(device);
            }
            uow.commit();
        } catch (RuntimeException e) {
            // On failure the exception is logged and attached to the job error, and the collected
            // data is rolled back; the finally block still runs bandwidth processing when VLAN
            // collection is enabled.
            log4j.error("Error in NetworkDataResyncHandler: ", e);
            job.error("net.dataCollection", 1, new Object[] {device}, e);
            uow.rollback();
            success = false;
        } finally {
            networkCache.stopCaching();
            job.close(success);
            IBandwidthProcessor bwProc = Factory.getInstance(IBandwidthProcessor.class);
            if (bwProc.isBandwidthCalculationEnabled() && COLLECT_VLAN_DATA) {
                bwProc.process(device.oid(), 1);
            }
        }
    }

}
