package com.obviro.network.domain.model.device;

import com.obviro.common.domain.IAggregateRoot;
import com.obviro.common.function.IFunction;
import com.obviro.network.domain.model.AbstractEntity;
import com.obviro.network.domain.model.INetworkElement;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.domain.Domain;
import com.obviro.network.domain.model.hostedstp.HostedSpanningTree;
import com.obviro.network.domain.model.hostedvlan.HostedVlan;
import com.obviro.network.domain.model.iptomac.IpToMacTrans;
import com.obviro.network.domain.model.l2connectiondata.L2ConnectionData;
import com.obviro.network.domain.model.l3connectiondata.OspfDestinationEndpoint;
import com.obviro.network.domain.model.port.EthernetPort;
import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.AttributeOverride;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.ManyToOne;
import javax.persistence.MapKey;
import javax.persistence.OneToMany;

/**
 * Entity representing a device in a network
 * 
 * 
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
public abstract class Device extends AbstractEntity<Device> implements
        IAggregateRoot<Device>, INetworkElement {

    /**
     * The "Object Identifier" from the inventory system
     * 
     */
    @Column(nullable = false, unique = true)
    private String oid;

    /**
     * Stores DeviceType.value() rather than the enum. The is... checks compare against it with
     * equals.
     */
    @Column(nullable = false)
    private Integer deviceType;

    @Column(length = 255)
    private String description;

    /**
     * Boxed, so null means not yet known. The setters take a primitive boolean, so once set the
     * value is non-null. BGP and OSPF have no setter here.
     */
    private Boolean cdpSupported;
    private Boolean edpSupported;
    private Boolean lldpSupported;
    private Boolean bgpSupported;
    private Boolean ospfSupported;

    /**
     * Java transient, so it is neither persisted nor serialized and is lost when the device is
     * reloaded. Null means no warnings.
     */
    private transient Set<String> jobWarnings;

    @Embedded
    @AttributeOverride(
            name = "value",
            column = @Column(
                    name = "primary_management_ip",
                    nullable = true,
                    length = 39))
    private IpAddress primaryManagementIp;

    @Embedded
    @AttributeOverride(name = "value", column = @Column(
            name = "system_mac",
            nullable = true,
            length = 17))
    private MacAddress systemMac;

    /**
     * Keyed by each port's oid. addEthernetPort uses the same key, so a second port with an equal
     * OID replaces the first.
     */
    @MapKey(
            name = "oid")
    @OneToMany(
            mappedBy = "device",
            cascade = CascadeType.ALL,
            fetch = FetchType.LAZY)
    private Map<String, EthernetPort> ethernetPorts =
            new HashMap<String, EthernetPort>();

    @ManyToOne(
            optional = false,
            fetch = FetchType.LAZY)
    private Domain domain;

    @OneToMany(
            mappedBy = "device",
            cascade = CascadeType.ALL,
            fetch = FetchType.LAZY)
    private List<HostedSpanningTree> hsts;

    @OneToMany(
            mappedBy = "device",
            cascade = CascadeType.ALL,
            fetch = FetchType.LAZY)
    private List<HostedVlan> hvs;

    @OneToMany(
            mappedBy = "device",
            cascade = CascadeType.ALL,
            fetch = FetchType.LAZY)
    private List<L2ConnectionData> l2ConnectionData;

    @OneToMany(
            mappedBy = "device",
            cascade = CascadeType.ALL,
            fetch = FetchType.LAZY)
    private List<IpToMacTrans> ipToMacTrans;

    public static final IFunction<Device, String> TO_OID =
            new IFunction<Device, String>() {
                @Override
                public String apply(final Device device) {
                    return device.oid();
                }
            };

    /**
     * Constructs a new Device object.
     * 
     * @param domain
     *            Domain for the device -- cannot be null.
     * @param oid
     *            OID for the device -- cannot be null.
     * @param deviceType
     *            Type of device -- cannot be null.
     */
    public Device(final Domain domain, final String oid,
            final DeviceType deviceType) {
        // The entity key uses trimOid(oid), while the oid field keeps the argument as given.
        // trimOid runs before the null checks below.
        super(trimOid(oid));
        Preconditions.checkNotNull(domain);
        Preconditions.checkNotNull(oid);
        Preconditions.checkNotNull(deviceType);
        this.domain = domain;
        this.oid = oid;
        this.deviceType = deviceType.value();
    }

    Device() {
    }

    /**
     * Add an ethernet port to this device.
     * 
     * @param ethernetPort
     *            ethernet port
     */
    public void addEthernetPort(final EthernetPort ethernetPort) {
        Preconditions.checkNotNull(ethernetPort);
        // Updates only this side of the mapping. With mappedBy, JPA persists the link from the
        // port's own device field, so the port must already reference this device.
        ethernetPorts.put(ethernetPort.oid(), ethernetPort);
    }

    /**
     * Device description string.
     * 
     * @return string or null
     */
    public String description() {
        return description;
    }

    /**
     * The domain of the device.
     * 
     * @return domain object
     */
    public Domain domain() {
        return domain;
    }

    /**
     * The ethernet port corresponding to the input ethernetPort OID and null if
     * not found
     */
    public EthernetPort ethernetPortForOid(final String ethernetPortOid) {
        return ethernetPorts.get(ethernetPortOid);
    }

    /**
     * Collection of Ethernet ports .
     * 
     * @return collection of ethernet ports
     */
    public Collection<EthernetPort> ethernetPorts() {
        // Returns a view backed by the map, not a copy.
        return ethernetPorts.values();
    }

    public Boolean isBgpSupported() {
        return bgpSupported;
    }

    /**
     * Returns true if CDP is supported on the device.
     * 
     * @return boolean
     */
    public Boolean isCdpSupported() {
        return cdpSupported;
    }

    public Boolean isEdpSupported() {
        return edpSupported;
    }

    /**
     * Returns true if the device is an end node.
     * 
     * @return boolean
     */
    public boolean isEndNode() {
        // equals on Integer, so a null deviceType, as after the no-arg constructor, gives false
        // rather than an exception.
        return DeviceType.ENDNODE.value().equals(deviceType);
    }

    /**
     * Returns true if the device is a Layer 2 device.
     * 
     * @return boolean
     */
    public boolean isLayer2() {
        // Same test as isSwitched.
        return (DeviceType.SWITCH.value().equals(deviceType))
                || (DeviceType.ROUTER_SWITCH.value().equals(deviceType));
    }

    /**
     * Returns true if the device is a Layer 3 device.
     * 
     * @return boolean
     */
    public boolean isLayer3() {
        // ROUTER_SWITCH counts as both layer 2 and layer 3.
        return (DeviceType.ROUTER.value().equals(deviceType))
                || (DeviceType.ROUTER_SWITCH.value().equals(deviceType))
                || (DeviceType.BROUTER.value().equals(deviceType));
    }

    public Boolean isLldpSupported() {
        return lldpSupported;
    }

    public Boolean isOspfSupported() {
        return ospfSupported;
    }

    /**
     * Returns true if the device is a switch or a router-switch.
     * 
     * @return boolean
     */
    public boolean isSwitched() {
        return (DeviceType.SWITCH.value().equals(deviceType))
                || (DeviceType.ROUTER_SWITCH.value().equals(deviceType));
    }

    /**
     * The OID of the device
     * 
     * @return string or null
     */
    public String oid() {
        return oid;
    }

    /**
     * Return a list of all the ospf neighbor for this device.
     * 
     * @return always null
     */
    public List<OspfDestinationEndpoint> ospfNeighbors() {
        return null;
    }

    public IpAddress primaryManagementIp() {
        return primaryManagementIp;
    }

    /**
     * Set the CDP support indicator.
     * 
     * @param cdpSupported
     */
    public void setCdpSupported(final boolean cdpSupported) {
        this.cdpSupported = cdpSupported;
    }

    /**
     * Set the EDP indicator.
     * 
     * @param edpSupported
     */
    public void setEdpSupported(final boolean edpSupported) {
        this.edpSupported = edpSupported;
    }

    /**
     * Set the LLDP support indicator.
     * 
     * @param lldpSupported
     */
    public void setLldpSupported(final boolean lldpSupported) {
        this.lldpSupported = lldpSupported;
    }

    /**
     * Set the primary management IP.
     */
    public void setPrimaryManagementIp(final IpAddress primaryManagementIp) {
        this.primaryManagementIp = primaryManagementIp;
    }

    /**
     * Set the system MAC.
     */
    public void setSystemMac(final MacAddress systemMac) {
        this.systemMac = systemMac;
    }

    /**
     * Return the system mac.
     */
    public MacAddress systemMac() {
        return systemMac;
    }

    /**
     * Returns the Warnings set on this device, if there are no warnings then
     * null is returned.
     * 
     * @return Warnings set on this device.
     */
    public Set<String> getWarnings() {
        return this.jobWarnings;
    }

    public boolean containsWarning(final String warning) {
        return (this.jobWarnings != null) && this.jobWarnings.contains(warning);
    }

    public boolean addWarning(final String warning) {
        // The set is created lazily, so devices without warnings keep null. Returns false when the
        // warning is already present.
        if (this.jobWarnings == null) {
            this.jobWarnings = Sets.newHashSet();
        }
        return this.jobWarnings.add(warning);
    }

    public void clearWarnings() {
        // Resets to null, not to an empty set, so getWarnings returns null afterwards.
        this.jobWarnings = null;
    }

    @Override
    public String toString() {
        // Falls back from the management IP to the system MAC, then to the superclass string.
        return (primaryManagementIp != null) ? primaryManagementIp.toString()
                : ((systemMac != null) ? systemMac.toString() : super
                        .toString());
    }
}
