/*
 * Base per-device record of one layer-2 discovery protocol. It stores the protocol as an integer,
 * the local device id and the owning device, and it keeps lists of the source and destination
 * ports that point back at it. Subclasses choose the protocol. Ports are added with the add
 * methods and dropped together through removePorts, which also calls the repository.
 */
package com.obviro.network.domain.model.l2connectiondata;

import com.obviro.common.binder.Factory;
import com.obviro.common.domain.IAggregateRoot;
import com.obviro.common.pattern.IValueEnum;
import com.obviro.network.domain.model.AbstractEntity;
import com.obviro.network.domain.model.device.Device;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
public abstract class L2ConnectionData extends AbstractEntity<L2ConnectionData> implements IAggregateRoot<L2ConnectionData> {

    @Column(nullable = false)
    private String localDeviceId;

    /**
     * Stored as the enum's integer value and converted back by protocol(); for example, LLDP is
     * saved as 3, and 3 resolves to LLDP.
     */
    @Column(nullable = false)
    private Integer protocol;

    @ManyToOne(optional = false)
    private Device device;

    /**
     * Inverse side: what gets stored is each port's connectionData reference, and CascadeType.ALL
     * carries persist and remove to the ports.
     */
    @OneToMany(mappedBy = "connectionData", cascade = CascadeType.ALL)
    private List<SourcePort> sourcePorts = new ArrayList<>();

    @OneToMany(mappedBy = "connectionData", cascade = CascadeType.ALL)
    private List<DestinationPort> destinationPorts = new ArrayList<>();

    L2ConnectionData() {
    }

    public L2ConnectionData(L2ConnectionProtocol protocol, Device device, String localDeviceId) {
        super(device, protocol);

        Preconditions.checkNotNull(protocol);
        Preconditions.checkNotNull(device);
        Preconditions.checkNotNull(localDeviceId);

        this.protocol = protocol.value();
        this.device = device;
        this.localDeviceId = localDeviceId;
    }

    public L2ConnectionProtocol protocol() {
        return IValueEnum.Resolver.resolve(L2ConnectionProtocol.class, protocol);
    }

    public String localDeviceId() {
        return localDeviceId;
    }

    public Device device() {
        return device;
    }

    /**
     * Returns the live list, so any change the caller makes to it changes this entity's state.
     */
    public List<SourcePort> sourcePorts() {
        return sourcePorts;
    }

    public List<DestinationPort> destinationPorts() {
        return destinationPorts;
    }

    public void addSourcePort(SourcePort port) {
        sourcePorts.add(port);
    }

    public void addDestinationPort(DestinationPort port) {
        destinationPorts.add(port);
    }

    /**
     * Empties both in-memory lists, then fetches a repository through Factory and has it delete
     * the stored ports for this record.
     */
    public void removePorts() {
        sourcePorts.clear();
        destinationPorts.clear();

        IL2ConnectionDataRepository repository = Factory.getInstance(IL2ConnectionDataRepository.class);

        repository.removePorts(this);
    }
}
