/*
 * Repository contract for ConnectedDevice entities, adding lookups by Device, IP address or MAC
 * address and a removal keyed by Device.
 */
package com.obviro.network.domain.model.device;

import com.obviro.common.domain.IRepository;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.MacAddress;

import java.util.List;

public interface IConnectedDeviceRepository extends IRepository<ConnectedDevice>
{

	void remove(Device device);

	List<ConnectedDevice> find(Device device);

	List<ConnectedDevice> find(IpAddress ipAddress);

	List<ConnectedDevice> find(MacAddress macAddress);
}
