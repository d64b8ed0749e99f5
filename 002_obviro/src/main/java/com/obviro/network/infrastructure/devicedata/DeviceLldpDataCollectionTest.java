/*
 * Stress-tests LLDP data collection as a runnable task. It picks the devices whose primary
 * management IP is in a built-in set, or in a comma-separated system property that replaces that
 * set, and runs two phases, each under its own child job. In the first phase every selected device
 * gets one collection thread, all running at once. In the second phase devices are handled one at
 * a time, with five concurrent threads each. Every thread calls the network data collection
 * service numOfIter times with only LLDP collection enabled, and the task waits by polling thread
 * states every three seconds.
 */
package com.obviro.network.infrastructure.devicedata;

import com.obviro.common.binder.Factory;
import com.obviro.core.buscomp.interfaces.IOWBCDTValidationError;
import com.obviro.core.job.Jobs;
import com.obviro.network.application.INetworkDataCollectionService;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.infrastructure.persistence.hibernate.HibernateDeviceRepository;
import com.obviro.redcell.rci.task.IRunnableTask57;
import com.obviro.redcell.rci.task.ITask57;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class DeviceLldpDataCollectionTest implements IRunnableTask57 {

    private Logger log = Logger.getLogger(getClass());
    
    /**
     * Built in the constructor, so each task instance has its own repository.
     */
    HibernateDeviceRepository<Device> deviceRepo;
    
    public DeviceLldpDataCollectionTest() {
        deviceRepo = new HibernateDeviceRepository<Device>();
    }
    
    /**
     * No setup is done here; the repository already exists from the constructor.
     */
    @Override
    public void initialize(ITask57 pTask) throws Exception {
    }

    @Override
    public String preview(ITask57 pTask) throws Exception {
        return null;
    }

    @Override
    public IOWBCDTValidationError validate(ITask57 pTask) throws Exception {
        return null;
    }

    @Override
    public int execute(ITask57 task, String jobId) throws Exception {
        // Every collection thread collects this many times; the start log message shows it.
        final int numOfIter = 5;
        
        // Every device is loaded and then filtered in memory against the IP set below.
        List<Device> allDevices = deviceRepo.find();
        List<Device> devices = Lists.newArrayList();
        // Only the string value of a device's primary management IP is compared against this set.
        Set<String> validDevices = Sets.newConcurrentHashSet();
        validDevices.add("10.128.6.16");
        validDevices.add("10.128.2.122");
        validDevices.add("10.128.2.138");
        validDevices.add("10.128.2.10");
        validDevices.add("10.128.2.11");
        validDevices.add("10.128.2.17");
        validDevices.add("10.128.2.13");
        validDevices.add("10.128.2.235");
        validDevices.add("10.128.2.30");
        validDevices.add("10.128.2.31");
        validDevices.add("10.128.3.158");
        validDevices.add("10.128.3.166");
        validDevices.add("10.128.3.152");
        validDevices.add("10.128.3.153");
        validDevices.add("10.122.0.132");
        validDevices.add("10.128.3.211");
        validDevices.add("10.128.3.104");
        validDevices.add("10.128.2.1");
        validDevices.add("10.128.3.106");
        validDevices.add("10.128.3.102");
        validDevices.add("10.128.3.105");
        validDevices.add("10.128.30.139");
        validDevices.add("10.128.3.101");
        validDevices.add("10.128.3.107");
        validDevices.add("10.122.0.20");
        validDevices.add("10.128.3.110");
        // The setting network.lldpTest.devices (comma-separated management IPs) names the devices
        // to test instead.
        if (System.getProperty("network.lldpTest.devices") != null) {
            // The property replaces the default set entirely rather than adding to it, and the
            // parts are not trimmed: "a,b" gives two entries, but "a, b" keeps " b", which matches
            // no device.
            validDevices = Sets.newConcurrentHashSet(Arrays.asList(System.getProperty("network.lldpTest.devices").split(",")));
        }
        
        for (Device device : allDevices) {
            // Devices with no primary management IP are skipped.
            if (device.primaryManagementIp() != null && validDevices.contains(device.primaryManagementIp().getValue())) {
                devices.add(device);
            }
        }
        
        log.debug("Beginning Device LLDP Data Collection Test for " + devices.size() + " devices, " + numOfIter + " iterations.");
        
        log.debug("Start one thread per device test.");
        // The child job's id is handed to every thread, which makes it that thread's current job
        // before collecting.
        String oneThreadPer = Jobs.createChild(jobId, "One thread per device testing");
        List<DeviceCollectionTest> tests = Lists.newArrayList();
        for (Device device : devices) {
            DeviceCollectionTest test = new DeviceCollectionTest(device, oneThreadPer);
            tests.add(test);
            // Starting each device's single thread immediately means all selected devices collect
            // concurrently in this phase.
            test.startTest(numOfIter, 1);
        }
        
        // The child job is closed only once every thread of every device has terminated.
        while (!allTestsFinished(tests)) {
            Thread.sleep(3000);
        }
        
        Jobs.close(oneThreadPer);
        log.debug("End one thread per device test.");
        
        log.debug("Start five threads per device test.");
        String fiveThreadsPer = Jobs.createChild(jobId, "Five threads per device testing");
        // This phase is serial across devices: the loop waits for a device's five threads before
        // starting the next, so at most five collections run at once.
        for (Device device : devices) {
            DeviceCollectionTest test = new DeviceCollectionTest(device, fiveThreadsPer);
            test.startTest(numOfIter, 5);
            while (!test.isTestFinished()) {
                Thread.sleep(3000);
            }
        }
        
        Jobs.close(fiveThreadsPer);
        log.debug("Finished five threads per device test.");
        
        log.debug("Completed Device LLDP Data Collection Test.");
        // Returns 0 whatever the individual collections did.
        return 0;
    }

    /**
     * Returns true for an empty list, so with no matching devices the first phase ends without
     * sleeping.
     */
    private boolean allTestsFinished(List<DeviceCollectionTest> tests) {
        for (DeviceCollectionTest test : tests) {
            if (!test.isTestFinished()) {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Owns the threads started for one device; each startTest call appends to the same thread
     * list.
     */
    private class DeviceCollectionTest {
        private Logger log = Logger.getLogger(getClass());
        
        private Device device;
        private String parentJobId;
        private List<Thread> threads = Lists.newArrayList();
        
        public DeviceCollectionTest (Device device, String parentJobId) {
            this.device = device;
            this.parentJobId = parentJobId;
        }
        
        public void startTest(int numOfIter, int numOfThreads) {
            int i;
            // Counts from 1 only for the log messages; if creating or starting a thread throws, it
            // is logged and the remaining threads still start.
            for (i = 1; i <= numOfThreads; i++) {
                try {
                    log.debug("Starting data collection test for device: " + device + " thread: " + i);
                    DeviceCollectionThread test = new DeviceCollectionThread(device, parentJobId, numOfIter);
                    Thread thread = new Thread(test);
                    threads.add(thread);
                    thread.start();
                } catch (Exception e) {
                    log.debug("Exception occurred during data collection test for device: " + device + " thread: " + i);
                }
            } 
        }
        
        /**
         * Also returns true when no thread was ever added, for example when every start failed.
         */
        public boolean isTestFinished() {
            for (Thread thread : threads) {
                if (thread.getState() != Thread.State.TERMINATED)
                    return false;
            }
            
            return true;
        }
    }
    
    /**
     * The collection runs, one after another, for a single device, meant to run on its own thread.
     */
    private class DeviceCollectionThread implements Runnable {
        
        private Logger log = Logger.getLogger(getClass());
        
        private Device device;
        private String parentJobId;
        private int numOfIterations;
        
        public DeviceCollectionThread(Device device, String parentJobId, int numOfIterations) {
            this.device = device;
            this.numOfIterations = numOfIterations;
            this.parentJobId = parentJobId;
               
        }
        
        @Override
        public void run() {
            // The child job is already created and linked to the parent, it just needs
            // to be set on this thread.
            Jobs.setJob(parentJobId);
            
            // Each thread looks up its own collection service instance through the Factory.
            INetworkDataCollectionService collectionService = Factory.getInstance(INetworkDataCollectionService.class);

            List<String> deviceOids = Lists.newArrayList();
            deviceOids.add(device.oid());
                
            INetworkDataCollectionService.NetworkDataCollectionOptions options = new INetworkDataCollectionService.NetworkDataCollectionOptions();
            options.collectLldpData = true;
            // Collection runs pass the phase's child job as their parent job.
            options.parentJobId = parentJobId;
            
            // Collect the LLDP data on the given device, once per iteration.
            for (int i = 0; i < numOfIterations; i++) {
                // An exception here ends run early; the thread is then TERMINATED, so
                // isTestFinished counts it as done.
                collectionService.collectNetworkDataForDevices(options, deviceOids);
            }
        }
    }

}
