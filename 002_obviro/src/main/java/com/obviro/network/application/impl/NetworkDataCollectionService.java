/*
 * Collects network data from devices in parallel: each public entry point resolves a set of Device
 * objects (from an oid list, a subnet oid or the default domain) and hands them to one shared
 * routine. That routine commits the caller's unit of work, clears the persistence context, submits
 * one task per device to a static pool shared by all instances, and blocks until every task
 * finishes. Each task reloads its device by oid, opens a child unit of work and a Job, runs the
 * steps enabled in NetworkDataCollectionOptions in a fixed order with cancellation checks between
 * groups, and commits or rolls back its own work.
 */
package com.obviro.network.application.impl;

import com.obviro.common.binder.Factory;
import com.obviro.common.binder.Inject;
import com.obviro.common.domain.IClosablePersistenceContext;
import com.obviro.common.domain.IPersistenceContext;
import com.obviro.common.domain.IUnitOfWork;
import com.obviro.common.threads.BlockingThreadPoolExecutor;
import com.obviro.common.threads.NamedThreadFactory;
import com.obviro.core.job.Job;
import com.obviro.core.job.Jobs;
import com.obviro.ddi.DeviceCommunicationException;
import com.obviro.ddi.net.app.INetworkDataCache;
import com.obviro.network.application.INetworkDataCollectionService;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.service.IDeviceDataService;
import com.obviro.network.domain.service.INetworkFetchingService;
import com.obviro.redcell.bandwidth.interfaces.IBandwidthProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.Validate;
import org.apache.log4j.Logger;

/**
 * The default implementation of {@link INetworkDataCollectionService}.
 *
 */
public class NetworkDataCollectionService implements
        INetworkDataCollectionService {

    /**
     * Core and maximum pool size both come from the system property
     * NetworkDataCollection.poolsize, defaulting to 5. Being static, the pool is shared by every
     * instance and caller of this class.
     */
    private static final BlockingThreadPoolExecutor executor = NamedThreadFactory.decorate(new BlockingThreadPoolExecutor(Integer.getInteger("NetworkDataCollection.poolsize", 5),
            Integer.getInteger("NetworkDataCollection.poolsize", 5),
            60, TimeUnit.SECONDS), "NetworkDataCollection");

    private static final Logger LOG = Logger.getLogger(NetworkDataCollectionService.class);

    private final INetworkFetchingService networkFetchingService;

    @Inject
    public NetworkDataCollectionService(INetworkFetchingService networkFetchingService) {
        this.networkFetchingService = networkFetchingService;
    }

    @Override
    public void collectNetworkDataForDevices(NetworkDataCollectionOptions options, List<String> deviceOids) {
        // Validate.noNullElements throws IllegalArgumentException for a null list or any null oid,
        // before anything is fetched.
        Validate.noNullElements(deviceOids);

        List<Device> devices = networkFetchingService.findOrCreateDevicesForOids(deviceOids);
        collectNetworkDataForDeviceInstances(options, devices);
    }


    @Override
    public void collectNetworkDataForSubnet(NetworkDataCollectionOptions options, String subnetOid) {
        // A null subnet oid is rejected the same way.
        Validate.notNull(subnetOid);

        List<Device> devices = networkFetchingService.findOrCreateDevicesForSubnetOid(subnetOid);
        collectNetworkDataForDeviceInstances(options, devices);
    }

    @Override
    public void collectNetworkDataForDomain(NetworkDataCollectionOptions options) {

        List<Device> devices = networkFetchingService.findOrCreateDevicesForDefaultDomain();
        collectNetworkDataForDeviceInstances(options, devices);
    }

    /**
     * Blocks the calling thread until every per-device task has finished; a null or empty list
     * returns at once without committing the outer unit of work.
     */
    private void collectNetworkDataForDeviceInstances(final NetworkDataCollectionOptions options, List<Device> devices) {
        //now collect side effect data for the fetched devices
        if (CollectionUtils.isEmpty(devices)) {
            return;
        }


        final IUnitOfWork outerUnitOfWork = Factory.getInstance(IUnitOfWork.class);
        // Commits the outer work, including any devices just created by the find-or-create
        // lookups, before parallel tasks look the same devices up again by oid.
        outerUnitOfWork.commit();
        // ensure a clean context for any enclosing unit of work.
        Factory.getInstance(IPersistenceContext.class).clear();

        List<Future<?>> futures = new ArrayList<Future<?>>();
        for (final Device device: devices) {
            // Tasks are submitted in list order but run concurrently and may finish in any order.
            futures.add(executor.submit(new Runnable() {
                @Override
                public void run() {
                    // create a child transaction for the devices. We will commit when complete
                    IUnitOfWork uow = outerUnitOfWork.createChild();
                    final IClosablePersistenceContext context = Factory.getInstance(IClosablePersistenceContext.class);
                    boolean isParentJobCancelled = false;
                    // The device is looked up again inside the task instead of reusing the list's
                    // instance, whose persistence context was cleared above.
                    Device outerDevice = networkFetchingService.findOrCreateDeviceForOid(device.oid());
                    if (LOG.isInfoEnabled()) {
                        LOG.info("Collecting network data for " + outerDevice);
                    }

                    Job job = Jobs.createChild("Collecting network data for Ethernet link discovery from " + outerDevice);
                    boolean success = true;
                    boolean cancelled = false;
                    // The network cache is stopped on every exit from the try below: by a cancel
                    // branch, or otherwise by the finally block.
                    INetworkDataCache networkCache = Factory.getInstance(INetworkDataCache.class);
                    try{
                        // A cancel request on the parent job marks the parent cancelled and then
                        // counts as a cancel of this device's job; with a null parentJobId, only
                        // the device job is checked.
                        if (options.parentJobId != null && Jobs.hasRequestedCancelJob(options.parentJobId)) {
                            isParentJobCancelled = true;
                            Jobs.cancelled(options.parentJobId);
                        }

                        if (Jobs.hasRequestedCancelJob(job.id()) || isParentJobCancelled) {
                            LOG.error("Network Data Collection job cancelled: " + outerDevice);
                            job.error("net.dataCollection", 2, new Object[] {outerDevice});
                            // Cancelling discards everything this task wrote, and the job is
                            // marked cancelled instead of closed, so no bandwidth processing
                            // follows.
                            uow.rollback();
                            networkCache.stopCaching();
                            Jobs.cancelled(job.id());
                            context.close();
                            cancelled = true;
                            // The finally block skips its steps for a cancelled job: they are
                            // done here.
                            return;
                        }

                        IDeviceDataService deviceDataService = Factory.getInstance(IDeviceDataService.class);

                        if (options.collectIpAddressData) {
                            deviceDataService.collectIpAddressData(outerDevice);
                        }
                        if (options.collectIpNetToMediaData) {
                            deviceDataService.collectIpNetToMediaData(outerDevice);
                        }
                        // OSPF, BGP and route-table collection run only for layer-3 devices,
                        // whatever the options say.
                        if (outerDevice.isLayer3()) {
                            if (options.collectOspfData) {
                                deviceDataService.collectOspfData(outerDevice);
                            }
                            if (options.collectBgpData) {
                                deviceDataService.collectBgpData(outerDevice);
                            }
                            if (options.collectIpRouteData) {
                                deviceDataService.collectIpRouteData(outerDevice);
                            }
                        }
                        if (options.collectMstpData) {
                            deviceDataService.collectMstpData(outerDevice);
                        }
                        if (options.collectRstpData) {
                            deviceDataService.collectRstpData(outerDevice);
                        }
                        if (options.collectStpData) {
                            deviceDataService.collectStpData(outerDevice);
                        }

                        // Second cancellation checkpoint, after the spanning-tree steps; the same
                        // cleanup as the first applies, and the data collected so far is rolled
                        // back.
                        if (Jobs.hasRequestedCancelJob(job.id())) {
                            LOG.error("Network Data Collection job cancelled: " + outerDevice);
                            job.error("net.dataCollection", 2, new Object[] {outerDevice});
                            uow.rollback();
                            networkCache.stopCaching();
                            Jobs.cancelled(job.id());
                            context.close();
                            cancelled = true;
                            return;
                        }

                        if (options.collectVlanData) {
                            deviceDataService.collectVlanData(outerDevice);
                        }

                        // Third checkpoint, before the forwarding-table and neighbour-protocol
                        // steps.
                        if (Jobs.hasRequestedCancelJob(job.id())) {
                            LOG.error("Network Data Collection job cancelled: " + outerDevice);
                            job.error("net.dataCollection", 2, new Object[] {outerDevice});
                            uow.rollback();
                            networkCache.stopCaching();
                            Jobs.cancelled(job.id());
                            context.close();
                            cancelled = true;
                            return;
                        }

                        if (options.collectAftData) {
                            deviceDataService.collectAftData(outerDevice);
                        }

                        if (options.collectEdpData) {
                            deviceDataService.collectEdpData(outerDevice);
                        }

                        if (options.collectCdpData) {
                            deviceDataService.collectCdpData(outerDevice);
                        }

                        if (options.collectLldpData) {
                            deviceDataService.collectLldpData(outerDevice);
                        }

                        if (options.collectConnectedDevices) {
                            deviceDataService.collectConnectedDeviceData(outerDevice);
                        }

                        if (LOG.isInfoEnabled()) {
                            LOG.info("Network data collection complete for " + outerDevice);
                        }

                        // One commit covers all the steps, so a failure in any step rolls back
                        // every step for this device, not just the failing one.
                        uow.commit();
                    } catch (DeviceCommunicationException e) {
                        // A DeviceCommunicationException is reported as a warning carrying its
                        // message, while any other RuntimeException is logged with its stack trace
                        // and reported as an error; both roll back and mark the job unsuccessful.
                        job.warn("net.dataCollection", 3, new Object[] {outerDevice}, e.getMessage());
                        uow.rollback();
                        success = false;
                    } catch (RuntimeException e) {
                        LOG.error("Rolling back network data collected for " + outerDevice, e);
                        job.error("net.dataCollection", 2, new Object[] {outerDevice}, e);
                        uow.rollback();
                        success = false;
                    } finally {
                        if (!cancelled) {
                            networkCache.stopCaching();
                            job.close(success);
                            context.close();
                            IBandwidthProcessor bwProc = Factory.getInstance(IBandwidthProcessor.class);
                            // Bandwidth processing runs after the job is closed whenever it is
                            // enabled and VLAN data was requested, even if this device's
                            // collection failed and was rolled back.
                            if (bwProc.isBandwidthCalculationEnabled() && options.collectVlanData) {
                                bwProc.process(outerDevice.oid(), 1);
                            }
                        }
                    }
                    // end inner runnable
                }
            }));
        }

        // now, join on completion of the futures.
        for (Future<?> future: futures) {
            try {
                // get rethrows a task failure wrapped in ExecutionException, which is wrapped
                // again in RuntimeException; that ends the wait on the remaining futures while
                // their tasks keep running in the pool.
                future.get();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

    }


}
