/*
 * Router repository that adds an int count of the routers in a subnet.
 */
package com.obviro.network.domain.model.device;

import com.obviro.network.domain.model.subnet.Subnet;

public interface IRouterRepository extends IDeviceRepository<Router>
{

	public int numberofRoutersInSubnet(Subnet subnet);
}
