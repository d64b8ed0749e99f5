/*
 * Collects one kind of network data per method for a given device. In most methods an adapter
 * reads the data from the device, a repository stores it, and the unit of work is committed. IP
 * routes and connected devices are replaced: the device's old rows are removed before the new ones
 * are added. LLDP storage is retried on Hibernate failures. The BGP, MSTP, OSPF and RSTP methods
 * do nothing, and the STP and VLAN methods run their adapter alone.
 */
package com.obviro.network.infrastructure.devicedata;

import com.obviro.common.binder.Inject;
import com.obviro.common.domain.IUnitOfWork;
import com.obviro.network.domain.model.aft.ITransparentBridgingEntryRepository;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.device.IConnectedDeviceRepository;
import com.obviro.network.domain.model.iproute.IIpRouteRepository;
import com.obviro.network.domain.model.iptomac.IIpToMacBindingRepository;
import com.obviro.network.domain.model.iptomac.IIpToMacTransRepository;
import com.obviro.network.domain.model.iptomac.IpToMacBinding;
import com.obviro.network.domain.model.iptomac.IpToMacTrans;
import com.obviro.network.domain.model.l2connectiondata.ICdpConnectionDataRepository;
import com.obviro.network.domain.model.l2connectiondata.IEdpConnectionDataRepository;
import com.obviro.network.domain.model.l2connectiondata.ILldpConnectionDataRepository;
import com.obviro.network.domain.service.IDeviceDataService;
import com.obviro.network.domain.service.IIpNetToMediaService;
import com.google.common.collect.Lists;

import java.util.List;

import javax.annotation.concurrent.NotThreadSafe;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;
import org.hibernate.HibernateException;

@NotThreadSafe
public class DeviceDataService implements IDeviceDataService
{

    private static final Logger LOG = Logger.getLogger(DeviceDataService.class);

    /**
     * Committed after the repository writes in the AFT, CDP, EDP, IpNetToMedia, IpRoute and LLDP
     * methods, and after the adapter call in the IP address method. The STP, VLAN and
     * connected-device methods never commit it.
     */
    @Inject
    IUnitOfWork unitOfWork;

    @Inject
    DeviceToAftEntriesAdapter aftAdapter;

    @Inject
    ITransparentBridgingEntryRepository aftRepository;

    @Inject
    DeviceToCdpConnectionDataAdapter cdpAdapter;

    @Inject
    ICdpConnectionDataRepository cdpRepo;

    @Inject
    DeviceToEdpConnectionDataAdapter edpAdapter;

    @Inject
    IEdpConnectionDataRepository edpRepo;

    @Inject
    DeviceToLldpConnectionDataAdapter lldpAdapter;

    @Inject
    ILldpConnectionDataRepository lldpRepo;

    @Inject
    DeviceToEthernetPortsAdapter portsAdapter;

    @Inject
    DeviceToIpRoutesAdapter ipRoutesAdapter;

    @Inject
    IIpRouteRepository ipRouteRepo;

    @Inject
    DeviceToSpanningTreesAdapter stpAdapter;

    @Inject
    DeviceToVlansAdapter vlansAdapter;

    @Inject
    DeviceToIpToMacBindingsAdapter ipToMacAdapter;

    @Inject
    IIpToMacBindingRepository ipToMacRepo;
    
    @Inject
    IIpToMacTransRepository connDeviceIpToMacRepo;
    
    @Inject
    IIpNetToMediaService netToMediaService;

    @Inject
    IConnectedDeviceRepository connDeviceRepo;
    
    @Inject
    DeviceToConnectedDeviceAdapter connDeviceAdapter;
    
    @Override
    public void collectAftData(Device device)
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug("Collecting AFT data for " + device);
        }
        // All returned entries are added in one call and then committed; unlike IP routes, no
        // earlier AFT entries are removed first.
        aftRepository.addAll(aftAdapter.adapt(device));
        this.unitOfWork.commit();
        if (LOG.isDebugEnabled())
        {
            LOG.debug("Collected AFT data for " + device);
        }
    }

    @Override
    public void collectBgpData(Device device)
    {
        
    }

    @Override
    public void collectCdpData(Device device)
    {

        if (LOG.isDebugEnabled())
        {
            LOG.debug("Collecting CDP data for " + device);
        }
        // Same add-then-commit as EDP, with no removal of older data beforehand.
        cdpRepo.add(cdpAdapter.adapt(device));
        this.unitOfWork.commit();
        if (LOG.isDebugEnabled())
        {
            LOG.debug("Collected CDP data for " + device);
        }       
    }

    @Override
    public void collectEdpData(Device device)
    {

        if (LOG.isDebugEnabled())
        {
            LOG.debug("Collecting EDP data for " + device);
        }
        edpRepo.add(edpAdapter.adapt(device));
        this.unitOfWork.commit();
        if (LOG.isDebugEnabled())
        {
            LOG.debug("Collected EDP data for " + device);
        }
    }

    @Override
    public void collectIpAddressData(Device device)
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug("Collecting IpAddress data for " + device);
        }
        // The adapter's return value is discarded, and the commit follows whether or not the
        // adapter produced anything.
        portsAdapter.adapt(device);
        this.unitOfWork.commit();

        if (LOG.isDebugEnabled())
        {
            LOG.debug("Collected IpAddress data for " + device);
        }
    }
    
    @Override
    public void collectIpNetToMediaData(Device device)
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug("Collecting IpNetToMedia data for " + device);
        }
        // Nothing but the adapter below can fill this list. It serves as a second output beside
        // the adapter's return value, and its contents are stored separately after the main
        // bindings.
        List<IpToMacTrans> connDeviceIpToMacBindings = Lists.newArrayList();
        List<IpToMacBinding> ipToMacBindings = ipToMacAdapter.adapt(device, connDeviceIpToMacBindings);
                
        // Old connected-device IP-to-MAC rows for the device are removed before either list is
        // checked, so an empty adapter result still clears them. The removal only reaches a commit
        // if one of the two lists below is non-empty.
        connDeviceIpToMacRepo.remove(device);
        
        if(CollectionUtils.isNotEmpty(ipToMacBindings))
        {
           for(IpToMacBinding ipToMacBinding: ipToMacBindings)
           {
                
                  // Each binding is first applied through the net-to-media service, and then the
                  // whole list is stored under a single commit.
                  netToMediaService.bindIpToMac(ipToMacBinding.ethernetPort(),
                           ipToMacBinding.ipAddress(),
                           ipToMacBinding.macAddress());
               
    
           }

            ipToMacRepo.addAll(ipToMacBindings);        
            this.unitOfWork.commit();
        }
        
        if(CollectionUtils.isNotEmpty(connDeviceIpToMacBindings))
        {
            connDeviceIpToMacRepo.addAll(connDeviceIpToMacBindings);
            this.unitOfWork.commit();
        }

        if (LOG.isDebugEnabled())
        {
            LOG.debug("Collected IpNetToMedia data for " + device);
        }
    }

    @Override
    public void collectIpRouteData(Device device)
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug("Collecting IpRoute data for " + device);
        }
       
        // Old routes for the device are removed before the new ones are added, and one commit
        // covers both steps.
        ipRouteRepo.remove(device);
        ipRouteRepo.addAll(ipRoutesAdapter.adapt(device));
        this.unitOfWork.commit();

        if (LOG.isDebugEnabled())
        {
            LOG.debug("Collected IpRoute data for " + device);
        }
    }




    @Override
    public void collectLldpData(Device device) 
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug("Collecting LLDP data for " + device);
        }      

        // At most 5 attempts are made, and each one reruns the adapter. The waits after failures 1
        // to 4 are 1000, 1500, 2000 and 2500 ms, 7000 ms in all. The fifth HibernateException is
        // rethrown, as is one whose wait an interrupt ends.
        int retry = 1;
        for (;;) 
        {
            try 
            {
                // A HibernateException from either adapt or commit causes a retry, since both sit
                // inside the try; any other exception leaves at once.
                lldpRepo.add(lldpAdapter.adapt(device));
                this.unitOfWork.commit();
                
                break;
            } 
            catch (HibernateException e)
            {
                // retry holds the number of the attempt that just failed. It is 1 on the first
                // failure and 5 on the fifth, and the fifth failure is rethrown.
                if (retry < 5) 
                {
                    retry ++;
                    try 
                    {
                        // An interrupt ends the retries: the interrupt is kept and the failure
                        // rethrown.
                        Thread.sleep(retry * 500);
                    }
                    catch (InterruptedException e1) 
                    {
                        Thread.currentThread().interrupt();
                        throw e;
                    }
                } 
                else 
                {
                    throw e;
                }
            }
        }


        if (LOG.isDebugEnabled())
        {
            LOG.debug("Collected LLDP data for " + device);
        }

    }

    @Override
    public void collectMstpData(Device device)
    {

    }

    @Override
    public void collectOspfData(Device device)
    {

    }

    @Override
    public void collectRstpData(Device device)
    {

    }

    @Override
    public void collectStpData(Device device)
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug("Collecting STP data for " + device);
        }

        // STP data is neither stored in a repository nor committed here; only the adapter runs.
        stpAdapter.adapt(device);

        if (LOG.isDebugEnabled())
        {
            LOG.debug("Collected STP data for " + device);
        }
    }

    @Override
    public void collectVlanData(Device device)
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug("Collecting VLAN data for " + device);
        }
 
        vlansAdapter.adapt(device);
        if (LOG.isDebugEnabled())
        {
            LOG.debug("Collected VLAN data for " + device);
        }
    }

    @Override
    public void collectConnectedDeviceData(Device device)
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug("Collecting Connected Device data for " + device);
        }    
        // The device's connected-device rows are replaced by the adapter's result. This method
        // makes no commit, so these repository calls stay in the unit of work.
        connDeviceRepo.remove(device);
        connDeviceRepo.addAll(connDeviceAdapter.adapt(device));
        
        if (LOG.isDebugEnabled())
        {
            LOG.debug("Collected Connected Device data for " + device);
        }             
    }
}
