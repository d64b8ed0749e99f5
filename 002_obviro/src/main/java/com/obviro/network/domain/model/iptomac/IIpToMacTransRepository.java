/*
 * Declares the persistence queries for IpToMacTrans: removal per device, and lookups that return
 * every entry with a given IP address or MAC address.
 */
package com.obviro.network.domain.model.iptomac;

import com.obviro.common.domain.IRepository;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.device.Device;

import java.util.List;

public interface IIpToMacTransRepository extends IRepository<IpToMacTrans> {

    void remove(Device device);

    List<IpToMacTrans> find(IpAddress ipAddress);

    List<IpToMacTrans> find(MacAddress macAddress);
}
