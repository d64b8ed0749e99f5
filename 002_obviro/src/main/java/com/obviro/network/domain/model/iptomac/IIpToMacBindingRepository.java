/*
 * Declares the persistence queries for IpToMacBinding: removal per device, and lookups by device,
 * by device within a subnet, by Ethernet port, by IP address or by MAC address, each returning
 * every matching binding as a list.
 */
package com.obviro.network.domain.model.iptomac;

import com.obviro.common.domain.IRepository;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.port.EthernetPort;
import com.obviro.network.domain.model.subnet.Subnet;

import java.util.List;

public interface IIpToMacBindingRepository extends IRepository<IpToMacBinding> {

    void remove(Device device);

    List<IpToMacBinding> find(Device device);

    List<IpToMacBinding> find(Device device, Subnet subnet);

    List<IpToMacBinding> find(EthernetPort ethernetPort);

    List<IpToMacBinding> find(IpAddress ipAddress);

    List<IpToMacBinding> find(MacAddress macAddress);
}
