/*
 * Returns the same per-port STP rows in two ways: for every port of a device, by device oid, or
 * for one port, by its oid.
 */
package com.obviro.network.readmodel.hostedstp;

import java.util.List;

/**
 * Read side of the spanning trees hosted by devices: flat rows, no entities.
 */
public interface IHostedSpanningTreeService {

	List<PerPortMacHostedStpData> findPerPortMacHostedStpDataByDevice(String deviceOid);

	List<PerPortMacHostedStpData> findPerPortMacHostedStpDataByPort(String ethernetPortOid);
}
