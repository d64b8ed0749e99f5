package com.obviro.network.domain.service;

import com.obviro.common.domain.IDomainService;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.port.EthernetPort;

/**
 * Groups a port, IP address and MAC address seen together under the subnet and device they belong
 * to.
 */
public interface IIpNetToMediaService extends IDomainService {

    /**
     * Surround a port/ip/mac tuple with a subnet/device.
     * TODO: Documentation.
     * 
     * @param port the port
     * @param ipEndpointAddress the IpAddress 
     * @param macAddress the MacAddress
     */
	void bindIpToMac(EthernetPort port, IpAddress ipEndpointAddress, MacAddress macAddress);

}
