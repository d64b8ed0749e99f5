/*
 * Switch repository that adds an int count of the switches in a subnet.
 */
package com.obviro.network.domain.model.device;

import com.obviro.network.domain.model.subnet.Subnet;

public interface ISwitchRepository extends IDeviceRepository<Switch>
{

	public int numberofSwitchesInSubnet(Subnet subnet);
}
