/*
 * Base for adapters that turn a Device into a result of type T, giving subclasses a logger plus
 * injected fetching, network-element and unit-of-work services. getDeviceService looks up the
 * device-interface implementation registered under the component code that the element service
 * reports for the device. It then sets the current job's id and the device's oid on that service
 * before returning it.
 */
package com.obviro.network.infrastructure.devicedata;

import com.obviro.common.binder.ConfigurationException;
import com.obviro.common.binder.Factory;
import com.obviro.common.binder.Inject;
import com.obviro.common.domain.IUnitOfWork;
import com.obviro.common.pattern.IAdapter;
import com.obviro.core.job.Job;
import com.obviro.core.job.Jobs;
import com.obviro.ddi.common.IDeviceInterface;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.service.INetworkElementService;
import com.obviro.network.domain.service.INetworkFetchingService;

import javax.annotation.concurrent.NotThreadSafe;

import org.apache.log4j.Logger;

/**
 * 设备数据适配器的抽象基类
 * 
 */
@NotThreadSafe
public abstract class AbstractDeviceDataAdapter<T> implements IAdapter<Device, T>
{

    /**
     * getClass() names the logger after the concrete subclass rather than this abstract class.
     */
    protected final Logger log = Logger.getLogger(getClass());

    @Inject
    protected INetworkFetchingService fetchingService;

    @Inject
    protected INetworkElementService networkElementService;

    @Inject
    protected IUnitOfWork unitOfWork;

    /**
     * 获取设备对应的设备服务，并设置当前作业和设备；未配置时返回 null
     */
    <S extends IDeviceInterface> S getDeviceService(Class<S> serviceType, Device device)
    {
        try 
        {
            // A ConfigurationException from this lookup yields null, so callers must check for it.
            // A missing job is not caught and propagates as the RuntimeException below.
            S service = Factory.getNamedInstance(serviceType,
                    networkElementService.getComponentCodeForDevice(device));
            Job job = Jobs.getJob();
            if (job == null)
            {
                throw new RuntimeException("Failed to locate job for device service request");
            }
            service.setJobId(job.id());
            service.setDeviceOid(device.oid());
            return service;
        }
        catch (ConfigurationException ignore)
        {
            return null;
        }
    }
}
