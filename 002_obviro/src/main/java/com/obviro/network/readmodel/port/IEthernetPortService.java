/*
 * Offers reads of port VLAN data: settings per port, the endpoints of one VLAN on a device, and
 * the settings of every port of a device.
 */
package com.obviro.network.readmodel.port;

import java.util.List;

/**
 * Read side of the ethernet ports: flat rows, no entities.
 */
public interface IEthernetPortService {

	List<PerPortMacVlanSettingData> findPerPortMacVlanSettingDataByPort(String ethernetPortOid);

	List<VlanEndpoint> findVlanEndpointsByDeviceAndVlan(String deviceOid, int vlanId);

	List<VlanSettingData> findVlanSettingDataByDevice(String deviceOid);
}
