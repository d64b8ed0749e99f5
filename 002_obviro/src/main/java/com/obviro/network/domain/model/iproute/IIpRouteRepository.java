/*
 * Declares the persistence queries for IpRoute: removal and listing per device, the default route
 * of a router, and the direct and indirect routes that leave through a given Ethernet port.
 */
package com.obviro.network.domain.model.iproute;

import com.obviro.common.domain.IRepository;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.device.Router;
import com.obviro.network.domain.model.port.EthernetPort;

import java.util.List;

public interface IIpRouteRepository extends IRepository<IpRoute> {

    void remove(Device device);

    List<IpRoute> find(Device device);

    IpRoute findDefault(Router router);

    List<IpRoute> findDirect(EthernetPort ethernetPort);

    List<IpRoute> findIndirect(EthernetPort ethernetPort);
}
