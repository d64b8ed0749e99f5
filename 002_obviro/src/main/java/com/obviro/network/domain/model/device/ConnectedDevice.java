/*
 * Persists one device found on a local Ethernet port, with the remote side's MAC, IP, port id and
 * VLAN plus a connection-type code. The constructor copies the port's OID and its device's OID
 * into string columns, so these are stored next to the port relation. DSI annotations expose the
 * string fields as ConnectedDevice attributes, with ConnectedDeviceInvObject as the inventory
 * class and getReportTypeCodedValue naming the connType codes. Only vlan, connType and
 * remotePortId have setters here; the other fields are fixed by the constructor.
 */
package com.obviro.network.domain.model.device;

import com.obviro.common.domain.EntityType;
import com.obviro.common.domain.IAggregateRoot;
import com.obviro.network.domain.model.port.EthernetPort;
import com.obviro.redcell.dsi.entities.BaseDSIDomainEntity;
import com.obviro.redcell.interfaces.dsi.IDSIBaseEntity;
import com.obviro.redcell.interfaces.dsi.annotations.AccessType;
import com.obviro.redcell.interfaces.dsi.annotations.DSIAttribute;
import com.obviro.redcell.interfaces.dsi.annotations.DSIDefaultPresentation;
import com.obviro.redcell.interfaces.dsi.annotations.DSIEntity;
import com.obviro.redcell.interfaces.dsi.annotations.DSIValidValuesFor;
import com.obviro.redcell.interfaces.dsi.annotations.EntityProp;
import com.obviro.transport.attributes.DataType;
import com.google.common.collect.Maps;

import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.ManyToOne;

/**
 * Each presentation attribute is the class's full name, an underscore and a field name, so
 * renaming a field means updating these strings.
 */
@Entity
@EntityType("ConnectedDevice")
@DSIEntity(entityType = "ConnectedDevice",
        objectClass = "com.obviro.network.domain.model.device.ConnectedDeviceInvObject",
        props = { EntityProp.SUPPORTS_HISTORY })
@DSIDefaultPresentation(attrs = {
        "com.obviro.network.domain.model.device.ConnectedDevice_localDevice",
        "com.obviro.network.domain.model.device.ConnectedDevice_localPort",
        "com.obviro.network.domain.model.device.ConnectedDevice_connType",
        "com.obviro.network.domain.model.device.ConnectedDevice_remoteIP",
        "com.obviro.network.domain.model.device.ConnectedDevice_remoteMAC",
        "com.obviro.network.domain.model.device.ConnectedDevice_remotePortId",
        "com.obviro.network.domain.model.device.ConnectedDevice_vlan" },
        filter = "string com.obviro.network.domain.model.device.ConnectedDevice_remoteIP contains ''")
public class ConnectedDevice extends BaseDSIDomainEntity<ConnectedDevice>
        implements IDSIBaseEntity<ConnectedDevice>,
        IAggregateRoot<ConnectedDevice> {
    /**
     * Serialized Version UID
     */
    private static final long serialVersionUID = 18454589238692036L;

    // OID of the device that owns ethernetPort, copied by the constructor from
    // ethernetPort.device().oid().
    @Column(nullable = false)
    @DSIAttribute(type = DataType.OWOID, referenceType = "EquipmentManager")
    private String localDevice;

    // OID of ethernetPort itself, also copied at construction.
    @Column(nullable = false)
    @DSIAttribute(type = DataType.OWOID, referenceType = "Port")
    private String localPort;

    // Not set by the constructor; stays null until setVlan is called.
    @Column
    @DSIAttribute(type = DataType.STRING, referenceType = "Port")
    private String vlan;

    // Holds a ConnectionType code, for example 0 for DIRECT or 1 for UNKNOWN, shown by the DSI
    // through the coded-value map below.
    @Column(nullable = false)
    @DSIAttribute(type = DataType.CODED_VALUE, access = AccessType.DEFAULT)
    private int connType;

    // The constructor stores whatever is passed here, including null.
    @Column
    @DSIAttribute(type = DataType.STRING, referenceType = "Port")
    private String remoteIP;

    // Kept as the caller's raw string rather than a MacAddress, so MacAddress.format normalization
    // is not applied.
    @Column(nullable = false)
    @DSIAttribute(type = DataType.STRING, referenceType = "Port")
    private String remoteMAC;

    // Set only through setRemotePortId; null until then.
    @Column
    @DSIAttribute(type = DataType.STRING, referenceType = "Port")
    private String remotePortId;

    // Live relation to the local port; toString reads its port number and its device's management
    // IP through it.
    @ManyToOne(optional = false)
    private EthernetPort ethernetPort;

    // Leaves every field unset; connType then reads 0, the DIRECT code.
    public ConnectedDevice() {
    }

    public ConnectedDevice(final EthernetPort ethernetPort,
            final String remoteMAC, final String remoteIP, final int connType) {
        // ethernetPort must be non-null and have a device, since both OIDs are read at once;
        // otherwise a NullPointerException is thrown.
        this.ethernetPort = ethernetPort;
        localPort = ethernetPort.oid();
        localDevice = ethernetPort.device().oid();
        this.remoteIP = remoteIP;
        this.remoteMAC = remoteMAC;
        this.connType = connType;
    }

    /**
     * Return the Connection Types as a coded value map for the DSI
     * 
     * @return Map of Connection Type values to names
     */
    @DSIValidValuesFor("connType")
    public static Map<Integer, String> getReportTypeCodedValue() {
        // A fresh map is built on each call by iterating ConnectionType, giving {0=DIRECT,
        // 1=UNKNOWN}, since the enum's toString is its constant name.
        final Map<Integer, String> codedValues = Maps.newHashMap();
        for (final ConnectionType connectionType : ConnectionType.values()) {
            codedValues.put(connectionType.value(),
                    connectionType.toString());
        }
        return codedValues;
    }

    public void setConnType(final int connType) {
        this.connType = connType;
    }

    public void setVlan(final String vlan) {
        this.vlan = vlan;
    }

    public void setRemotePortId(final String remotePortId) {
        this.remotePortId = remotePortId;
    }

    public EthernetPort ethernetPort() {
        return ethernetPort;
    }

    @Override
    public String toString() {
        // Needs ethernetPort and its device to be non-null; an unset management IP, vlan or remote
        // port id prints as "null".
        return new StringBuilder()
                .append("ethernetPort: (")
                .append(ethernetPort.portNumber())
                .append(") ")
                .append(ethernetPort)
                .append('\n')
                .append("localDevice: (")
                .append(ethernetPort.device().primaryManagementIp())
                .append(") ")
                .append(localDevice)
                .append('\n')
                .append("localPort: ")
                .append(localPort)
                .append('\n')
                .append("vlan: ")
                .append(vlan)
                .append('\n')
                .append("connType: ")
                .append(connType)
                .append('\n')
                .append("remoteIP: ")
                .append(remoteIP)
                .append('\n')
                .append("remoteMAC: ")
                .append(remoteMAC)
                .append('\n')
                .append("remotePortId: ")
                .append(remotePortId)
                .toString();
    }

}
