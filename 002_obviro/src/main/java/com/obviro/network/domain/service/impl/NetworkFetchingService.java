package com.obviro.network.domain.service.impl;

import com.obviro.common.binder.Factory;
import com.obviro.common.binder.Inject;
import com.obviro.common.domain.IUnitOfWork;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.NetMask;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.device.IDeviceRepository;
import com.obviro.network.domain.model.domain.Domain;
import com.obviro.network.domain.model.domain.IDomainRepository;
import com.obviro.network.domain.model.port.EthernetPort;
import com.obviro.network.domain.model.port.IEthernetPortRepository;
import com.obviro.network.domain.model.subnet.ISubnetRepository;
import com.obviro.network.domain.model.subnet.Subnet;
import com.obviro.network.domain.service.INetworkElementService;
import com.obviro.network.domain.service.INetworkFetchingService;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.concurrent.ThreadSafe;

import org.apache.commons.collections.CollectionUtils;

/**
 * Every commit made here runs while holding the class lock of its entity (Device, EthernetPort or
 * Subnet), so commits of one kind never overlap within this JVM.
 */
@ThreadSafe
public class NetworkFetchingService implements INetworkFetchingService {

    /**
     * Device repository.
     */
    private final IDeviceRepository<Device> deviceRepository;

    /**
     * Service for network collection.
     */
    private final INetworkElementService networkElementService;

    /**
     * ctor.
     */
    @Inject
    public NetworkFetchingService(IDeviceRepository<Device> deviceRepository, 
            INetworkElementService networkElementService) {

        this.deviceRepository = deviceRepository;
        this.networkElementService = networkElementService;
    }

    /**
     * Only hits ACL and store if we don't know the device.
     * @param deviceOid oid of device
     * @return the device object
     */
    @Override
    public Device findOrCreateDeviceForOid(String deviceOid) {

        // A null oid fails with NullPointerException before the store or the ACL is touched.
        Preconditions.checkNotNull(deviceOid);

        Device device = deviceRepository.findByOid(deviceOid);

        // The ACL is asked only when the store has no device with this oid.
        if (device == null) {
            List<Device> aclDevices = networkElementService.getDevicesForOids(Collections.singletonList(deviceOid));

            // Whatever the ACL returns is added, even an empty list. Nothing is committed in this
            // method.
            deviceRepository.addAll(aclDevices);

            // If the ACL knows no such device, the result stays null. Otherwise the first returned
            // device is used.
            if (!aclDevices.isEmpty()) {
                device = aclDevices.get(0);
            }
        }

        return device;
    }

    
    /**
     * Collect all managed devices in the default domain 
     * @return Collection of all devices for repo, plus anything missing from root domain
     */
    @Override
    public List<Device> findOrCreateDevicesForDefaultDomain() {

    	IDomainRepository domainRepository = Factory.getInstance(IDomainRepository.class);
    	Domain domain = domainRepository.findDefault();
    	
        List<Device> devices = deviceRepository.find(domain);

        // Indexes stored devices by oid so each ACL device is checked once against the map.
        Map<String, Device> devicesByOid = new HashMap<String, Device>();
        for (Device device : devices) {
            devicesByOid.put(device.oid(), device);
        }

        for (Device aclDevice : networkElementService.getDevicesForDomain(domain)) {
            // Only ACL devices that are not already stored are added and appended to the returned
            // list. No commit happens here.
            if (!devicesByOid.containsKey(aclDevice.oid())) {

                deviceRepository.add(aclDevice);
                devices.add(aclDevice);
            }
        }

        return devices;
    }

    /**
     * Collects devices by their oids.
     * 
     * @param deviceOids List of the target oids.
     * @return List of Devices with oids in param.
     */
	@Override
	public List<Device> findOrCreateDevicesForOids(final List<String> deviceOids) {
        Preconditions.checkNotNull(deviceOids);
        // A null list throws NullPointerException and an empty list throws
        // IllegalArgumentException.
        Preconditions.checkArgument(!deviceOids.isEmpty());

        //look up 999 or more oids in bundles of at most 999
        List<Device> devices = new ArrayList<Device>();
        // Lookups go in bundles of at most 999 oids. For example, 2500 oids give 3 bundles of 999,
        // 999 and 502.
        if(deviceOids.size() >= 999)
        {
            //make a copy, we're going to zero it out soon!
            final List<String> deviceOidsCopy = new ArrayList<String>();
            deviceOidsCopy.addAll(deviceOids);
            // Quotient plus one covers the remainder. At an exact multiple such as 999 this gives
            // 2 bundles, and the empty second bundle is skipped by the isEmpty check.
            final int bundles = ((deviceOidsCopy.size()/999) + 1);
            final ArrayList<String> bundleOids = new ArrayList<String>();

            for(int i = 0; i < bundles; i++)
            {
                // Always reads from the front of the copy, because each filled bundle is removed
                // from it before the next pass.
                for(int j = 0; j < 999 && j < deviceOidsCopy.size(); j++)
                {
                    bundleOids.add(deviceOidsCopy.get(j));
                }

                if(!CollectionUtils.isEmpty(bundleOids))
                {
                    // removeAll drops every occurrence of the bundled oids, so a repeated oid is
                    // not looked up twice.
                    deviceOidsCopy.removeAll(bundleOids);
                    devices.addAll(deviceRepository.findByOids(bundleOids));
                    bundleOids.clear();
                }
            }
        }
        else
        {
            // Fewer than 999 oids go to the store in one call.
            devices = deviceRepository.findByOids(deviceOids);
        }

        //remove any devices that have no ethernet ports since they likely did not collect
        //correctly they can be re-added at findOrAdd time
        boolean refresh = false;
        if(!devices.isEmpty())
        {
            for(Iterator<Device> it = devices.iterator(); it.hasNext();)
            {
                Device dev = it.next();
                // A stored device with no ports is checked against the ACL. It is removed from the
                // repository and from this list only if the ACL reports ports for it, so that it is
                // fetched again below.
                if(dev.ethernetPorts().isEmpty())
                {
                    List<EthernetPort> ports = this.networkElementService.getEthernetPortsForDevice(dev);
                    if(!ports.isEmpty())
                    {
                        this.deviceRepository.remove(dev);
                        it.remove();
                        refresh = true;
                    }
                }
            }

            if(refresh)
            {
                // The removals are committed once, after the loop, under the same Device lock as
                // the other device commits.
                synchronized (Device.class) {
                    final IUnitOfWork unitOfWork = Factory.getInstance(IUnitOfWork.class);
                    unitOfWork.commit();
                }
            }
        }

        // Any shortfall against the requested count sends the unmatched oids to the ACL.
        if(CollectionUtils.isEmpty(devices) || devices.size() != deviceOids.size()) {

            Map<String, Device> devicesByOid = new HashMap<String, Device>();
            for(Device device: devices)
            {
                devicesByOid.put(device.oid(), device);
            }

            final List<String> missingOids = new ArrayList<String>(deviceOids.size() - devices.size());
            for(String deviceOid: deviceOids)
            {
                if(!devicesByOid.containsKey(deviceOid))
                {
                    missingOids.add(deviceOid);
                }
            }

            List<Device> aclDevices = new ArrayList<Device>();
            // Same 999-oid bundling as the store lookup, applied to the ACL calls. missingOids is
            // emptied as bundles are taken.
            if(missingOids.size() >= 999)
            {
                final int bundles = ((missingOids.size()/999) + 1);
                final ArrayList<String> bundleOids = new ArrayList<String>();

                for(int i = 0; i < bundles; i++)
                {

                    for(int j = 0; j < 999 && j < missingOids.size(); j++)
                    {
                        bundleOids.add(missingOids.get(j));
                    }

                    if(!CollectionUtils.isEmpty(bundleOids))
                    {
                        missingOids.removeAll(bundleOids);
                        aclDevices.addAll(networkElementService.getDevicesForOids(bundleOids));
                        bundleOids.clear();
                    }
                }

            }
            else
            {
                aclDevices = networkElementService.getDevicesForOids(missingOids);
            }

            //synch these devices
            synchronized (Device.class) {
                // Adds and commits under the Device lock, so fetched devices are persisted before
                // they are returned.
                deviceRepository.addAll(aclDevices);

                final IUnitOfWork unitOfWork = Factory.getInstance(IUnitOfWork.class);
                unitOfWork.commit();
            }
            // The result holds stored devices first, then ACL devices in the order the ACL gave
            // them.
            devices.addAll(aclDevices);
        }

        return devices;
    }

    /**
     Adds a device, if it exists it returns the existing device
     * @return the existing or created device which is part of this unit of work
     */
    private Device findOrAddDeviceToRepo(final Device aclDevice)
    {

        Preconditions.checkNotNull(aclDevice);
        // Returns the stored instance when one exists, so callers attach ports to the device
        // already in this unit of work.
        final Device repoDevice = deviceRepository.findByOid(aclDevice.oid());
        if(repoDevice != null)
        {
            return repoDevice;
        }
        else
        {
            //synch these devices
            synchronized (Device.class)
            {
                // Adds and commits under the same Device lock used by findOrCreateDevicesForOids.
                deviceRepository.add(aclDevice);

                //ensure this device exists for the port that will get collected
                final IUnitOfWork unitOfWork = Factory.getInstance(IUnitOfWork.class);
                unitOfWork.commit();
            }

            return aclDevice;
        }

    }

    /**
     * Collect all devices for subnet. 
     * Find and create exisiting devices 
     * @return Collection of devices for repo, plus anything missing from the subnet
     */
    @Override
    public List<Device> findOrCreateDevicesForSubnetOid(String subnetOid) {

    	Preconditions.checkNotNull(subnetOid);
    	
        // Resolving the subnet may itself fetch it from the ACL and add it to the store.
        Subnet subnet = findOrCreateSubnetForOid(subnetOid);
        List<Device> devices = deviceRepository.find(subnet);

        Map<String, Device> devicesByOid = new HashMap<String, Device>();
        for (Device device : devices) {
            devicesByOid.put(device.oid(), device);
        }

        for (Device aclDevice : networkElementService.getDevicesForSubnet(subnet)) {
            // Only ACL devices that are not already stored are added and appended, each once even
            // when several of its ports are in the subnet. No commit happens here.
            if (!devicesByOid.containsKey(aclDevice.oid())) {

                deviceRepository.add(aclDevice);
                devices.add(aclDevice);
                devicesByOid.put(aclDevice.oid(), aclDevice);

            }
        }

        return devices;
    }


    /**
     * Looks up ports in the store only, this will not create ports in the store
     * 
     * @param macAddress mac address to search by
     * @return the Ports that this mac address refers to
     */
    @Override
    public List<EthernetPort> findEthernetPort(MacAddress macAddress) {
    	// With create false, only the store is read and the ACL is never called.
    	return findOrCreateEthernetPortImpl(macAddress, false);
    }

    /**
     * If no port is in the store, we need to remote to the ACL and create the port in the store
     * 
     * @param macAddress mac address to search by
     * @return the Ports that this mac address refers to
     */
    @Override
    public List<EthernetPort> findOrCreateEthernetPort(MacAddress macAddress) {
    	return findOrCreateEthernetPortImpl(macAddress, true);
    }

    /**
     * Locate or create ports based on the change in behavior used by the PortReconcilations code.
     * @param macAddress mac of the port
     * @param create if this is true it will create the port, if false the caller should not call add/commit on this port list.
     * @return a list of ports which may be empty.
     */
    public List<EthernetPort> findOrCreateEthernetPortImpl(MacAddress macAddress, boolean create) {

    	Preconditions.checkNotNull(macAddress);
    	
        IEthernetPortRepository repo = Factory.getInstance(IEthernetPortRepository.class);

        List<EthernetPort> ethernetPorts = repo.find(macAddress);
        if (CollectionUtils.isNotEmpty(ethernetPorts)) {
        	// Ports found in the store are added to the repository again, whatever the value of
        	// create.
        	repo.addAll(ethernetPorts);
        } else if (create) {
        	
        	// From here the result is a new list. It stays empty unless the ACL supplies both the
        	// device and the port.
        	ethernetPorts = new ArrayList<EthernetPort>();
        	
            Device aclDevice = this.networkElementService.getDeviceForPortMacAddress(macAddress);
            if (aclDevice != null) {

                // Uses the stored device if there is one, so the port joins the instance in this
                // unit of work.
                Device device = findOrAddDeviceToRepo(aclDevice);

                EthernetPort ethernetPort = this.networkElementService.getEthernetPortForMacAddress(device, macAddress);
                if (ethernetPort != null) {
                    device.addEthernetPort(ethernetPort);
                    // The port is added to the repository but not committed in this method.
                    repo.addPort(ethernetPort);
                    ethernetPorts.add(ethernetPort);
                }
            }
        }

        // With create false and nothing stored, the repository's own result is returned unchanged.
        return ethernetPorts;
    }
    
    /**
     * Creates a port for an end node's MAC address. Should eventually use MdsClient, but for now only the ACL.
     * 
     * @param macAddress mac address to search by
     * @return the Port that this mac address refers to, null if not found
     */
    @Override
    public EthernetPort createEndNodePort(MacAddress macAddress) {

        IEthernetPortRepository repo = Factory.getInstance(IEthernetPortRepository.class);
        Device aclDevice  = networkElementService.getDeviceForPortMacAddress(macAddress);
        
        // Only a device the ACL marks as an end node gets a port. Any other device, or none, gives
        // null.
        if (aclDevice != null &&  aclDevice.isEndNode()) {
        	
    	    Device device = findOrAddDeviceToRepo(aclDevice);

	        EthernetPort ethernetPort = this.networkElementService.getEthernetPortForMacAddress(device, macAddress);
	        if (ethernetPort != null) {
	            device.addEthernetPort(ethernetPort);
	            // Added but not committed in this method.
	            repo.add(ethernetPort);
	            return ethernetPort;
	        }
        }
        
        return null;
    }
    

    /**
     * Find or create existing ethernet ports for an existing device.
     * 
     * @param device target device for ports
     * @param ethernetPortOids existing ethernet ports for device.
     * @return Map of ethernet ports with keys being their oid.
     */
    @Override
    public Map<String, EthernetPort> findOrCreateEthernetPortsForOids(Device device, Collection<String> ethernetPortOids) {

        Preconditions.checkNotNull(device);
        Preconditions.checkNotNull(ethernetPortOids);
        // A null device or list throws NullPointerException, and an empty list throws
        // IllegalArgumentException.
        Preconditions.checkArgument(!ethernetPortOids.isEmpty());

        Map<String, EthernetPort> ethernetPorts = new HashMap<String, EthernetPort>();

        IEthernetPortRepository repo = Factory.getInstance(IEthernetPortRepository.class);

        for (String oid : ethernetPortOids) {

            // Each oid is looked up on the device first, then in the store, then in the ACL. Only
            // a port fetched from the ACL is attached to the device.
            EthernetPort ethernetPort = device.ethernetPortForOid(oid);
            if (ethernetPort == null) {

                ethernetPort = repo.get(oid);
                if (ethernetPort == null) {

                    ethernetPort = networkElementService.getEthernetPortForOid(device, oid);
                    if (ethernetPort != null) {
                        device.addEthernetPort(ethernetPort);
                    }
                }
            }

            if (ethernetPort != null) {
                // Oids found nowhere are left out. Keys are the port's own oid, so a repeated oid
                // yields one entry.
                ethernetPorts.put(ethernetPort.oid(), ethernetPort);
            }
        }

        //synch these ports
        synchronized (EthernetPort.class) {
            // Every found port, including ones already on the device or in the store, is added and
            // committed under the EthernetPort lock.
            repo.addAll(ethernetPorts.values());

            final IUnitOfWork unitOfWork = Factory.getInstance(IUnitOfWork.class);
            unitOfWork.commit();
        }
        
        return ethernetPorts;
    }

    /**
     * Create or find a subnet for a address and mask.
     * 
     * @param ipEndpointAddress address to get subnet of.
     * @param subnetMask mask to calculate ip subnet.
     * @return Created subnet for address/mask.
     */
    @Override
    public Subnet findOrCreateSubnet(IpAddress ipEndpointAddress,  NetMask subnetMask) {

    	Preconditions.checkNotNull(ipEndpointAddress);
    	Preconditions.checkNotNull(subnetMask);
    	
        ISubnetRepository subnetRepo = Factory.getInstance(ISubnetRepository.class);

        // The store is searched by the endpoint address masked with subnetMask. The ACL is asked
        // only when that lookup misses.
        Subnet subnet = subnetRepo.find(ipEndpointAddress.maskedBy(subnetMask));
        if (subnet == null) {

        	// Added to the repository without a commit.
        	subnet = networkElementService.getSubnet(ipEndpointAddress, subnetMask);
            subnetRepo.add(subnet);
        }
        
        return subnet;
    }

    
    /**
     * Find or create a Subnet by its OID.
     * 
     * @param subnetOid The target subnet's oid.
     * @return Subnet for subnet oid or null if cant be found or doesnt exist!
     */
    @Override
    public Subnet findOrCreateSubnetForOid(String subnetOid) {
    	
    	Preconditions.checkNotNull(subnetOid);
    	
        ISubnetRepository subnetRepo = Factory.getInstance(ISubnetRepository.class);

        Subnet subnet = subnetRepo.findByOid(subnetOid);
        if (subnet == null) {
        	// The ACL is called only on a store miss, and its result is added without a commit.
        	subnet = networkElementService.getSubnetForOid(subnetOid);
            subnetRepo.add(subnet);
        }

        return subnet;
    }
    
    /**
     * Collect subnets by their oids. 
     * @param subnetOids List of subnet oids
     * @return List of Subnets.
     */
	@Override
	public List<Subnet> findOrCreateSubnetsForOids(List<String> subnetOids) {
		
		Preconditions.checkNotNull(subnetOids);
    	// A null list throws NullPointerException and an empty list throws
    	// IllegalArgumentException.
    	Preconditions.checkArgument(!subnetOids.isEmpty());
    	
        ISubnetRepository subnetRepo = Factory.getInstance(ISubnetRepository.class);
        //TODO - Limit the in() to 1k, do anything over this manually.
        List<Subnet> subnets = subnetRepo.findByOids(subnetOids);
        
        // All oids go to the store in one call, without the 999 bundling used for devices.
        if (CollectionUtils.isEmpty(subnets) || subnets.size() != subnetOids.size()) {

        	Map<String, Subnet> subnetsByOid = new HashMap<String, Subnet>();
        	for(Subnet subnet: subnets)
        	{
        		subnetsByOid.put(subnet.oid(), subnet);
        	}
        	
        	final List<String> missingOids = new ArrayList<String>(subnetOids.size() - subnets.size());
        	for(String subnetOid: subnetOids)
        	{
        		if(!subnetsByOid.containsKey(subnetOid))
        		{
        			missingOids.add(subnetOid);
        		}
        	}
            // Oids not found in the store go to the ACL in a single call.
            final List<Subnet> aclSubnets = networkElementService.getSubnetsForOids(missingOids);
            // Added and committed under the Subnet lock.
            synchronized (Subnet.class) {
            	subnetRepo.addAll(aclSubnets);
                final IUnitOfWork unitOfWork = Factory.getInstance(IUnitOfWork.class);
                unitOfWork.commit();
            }
            // The result holds stored subnets first, then the ones fetched from the ACL.
            subnets.addAll(aclSubnets);
        }

        return subnets;
	}
}
