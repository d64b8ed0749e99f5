/*
 * Domain service contract for gathering per-device network data, with one collect method for each
 * protocol or table kind. Each method takes a Device and returns nothing, and the interface sets
 * no order among the calls.
 */
package com.obviro.network.domain.service;

import com.obviro.common.domain.IDomainService;
import com.obviro.network.domain.model.device.Device;

public interface IDeviceDataService extends IDomainService {
	
	void collectOspfData(Device device);
	
	void collectBgpData(Device device);
	
	void collectIpAddressData(Device device);
	
	void collectIpNetToMediaData(Device device);
	
	void collectIpRouteData(Device device);
	
	void collectMstpData(Device device);
	
	void collectRstpData(Device device);
	
	void collectStpData(Device device);
	
	void collectVlanData(Device device);
	
	void collectAftData(Device device);
	
	void collectLldpData(Device device);
	
	void collectCdpData(Device device);
	
	void collectEdpData(Device device);
	
	void collectConnectedDeviceData(Device device);
}
