/*
 * Generic queries shared by the per-protocol connection repositories: the record for a device,
 * that device's destination ports filtered in several ways, and bulk removal of a record's ports.
 */
package com.obviro.network.domain.model.l2connectiondata;

import com.obviro.common.domain.IRepository;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.port.EthernetPort;

import java.util.List;

public interface IL2ConnectionDataRepository<T extends L2ConnectionData, SP extends SourcePort, DP extends DestinationPort>
        extends IRepository<T> {

    T find(Device device);

    List<DP> findUnconnectedDestinationPorts(Device device);

    List<DP> findDestinationPortsBySourcePort(EthernetPort ethernetPort);

    List<DP> findAllDestinationPortsForDevice(Device device);

    void removePorts(T connectionData);

    /**
     * The result type is the base DestinationPort, not DP.
     */
    List<DestinationPort> findManagedConnectedPortForRemoteId(String remoteId);
}
