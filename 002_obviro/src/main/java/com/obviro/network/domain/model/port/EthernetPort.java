/*
 * Models one physical port on a Device, identified by its OID, together with the IP, LAN and VLAN
 * endpoints seen on it, its VLAN settings, its protocol flags, and the collections of records that
 * refer back to the port. Each assign method looks up an endpoint by its key, creates it only when
 * absent and stores it in the keyed map. Repeating the same address or hosted VLAN therefore
 * reuses the existing endpoint instead of adding a second one. Lookups by address or hosted VLAN
 * read those maps directly, while ipEndpointForSubnet scans every IP endpoint.
 */
package com.obviro.network.domain.model.port;

import com.obviro.common.domain.IAggregateRoot;
import com.obviro.common.function.IFunction;
import com.obviro.network.domain.model.AbstractEntity;
import com.obviro.network.domain.model.INetworkElement;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.aft.TransparentBridgingEntry;
import com.obviro.network.domain.model.device.ConnectedDevice;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.hostedstp.EthernetPortSpanningTree;
import com.obviro.network.domain.model.hostedvlan.HostedVlan;
import com.obviro.network.domain.model.iproute.IpRoute;
import com.obviro.network.domain.model.iptomac.IpToMacBinding;
import com.obviro.network.domain.model.l2connectiondata.DestinationPort;
import com.obviro.network.domain.model.l2connectiondata.SourcePort;
import com.obviro.network.domain.model.subnet.Subnet;
import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ManyToOne;
import javax.persistence.MapKey;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;

/**
 * An ethernet port of a {@link Device} with its {@link IpEndpoint}s,
 * {@link LanEndpoint}s and {@link VlanEndpoint}s.
 */
@Entity
public class EthernetPort extends AbstractEntity<EthernetPort> implements IAggregateRoot<EthernetPort>, INetworkElement {

    /**
     * Unique across all ports. The constructor passes trimOid's result to the superclass but
     * stores the oid here as given.
     */
    @Column(nullable = false, unique = true)
    private String oid;

    @Column(nullable = false)
    private int portNumber;

    /**
     * These are wrapper Booleans that stay null until they are set or loaded. Only switched, CDP,
     * EDP and LLDP have setters here. The is… getters return the wrapper, so a caller that uses
     * one directly in a condition throws NullPointerException while it is null.
     */
    private Boolean switched;
    private Boolean cdpEnabled;
    private Boolean edpEnabled;
    private Boolean lldpEnabled;
    private Boolean bgpEnabled;
    private Boolean ospfEnabled;
    private Boolean stpEnabled;
    private Boolean rootGuardEnabled;
    private Boolean loopGuardEnabled;
    private Boolean bpduGuardEnabled;
    private Boolean bpduFilterEnabled;

    @ManyToOne(optional = false)
    private Device device;

    /**
     * The map key is the endpoint's own ipAddress property, so the in-memory key matches the
     * stored column. orphanRemoval means removing an entry deletes that endpoint. Lookups rely on
     * the equals and hashCode of IpAddress.
     */
    @MapKey(name = "ipAddress")
    @OneToMany(mappedBy = "ethernetPort", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
    private Map<IpAddress, IpEndpoint> ipEndpoints = new HashMap<IpAddress, IpEndpoint>();

    @MapKey(name = "macAddress")
    @OneToMany(mappedBy = "ethernetPort", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
    private Map<MacAddress, LanEndpoint> lanEndpoints = new HashMap<MacAddress, LanEndpoint>();

    /**
     * Keyed by hosted VLAN, so a port holds at most one VlanEndpoint per hosted VLAN.
     */
    @MapKey(name = "hostedVlan")
    @OneToMany(mappedBy = "ethernetPort", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
    private Map<HostedVlan, VlanEndpoint> vlanEndpoints = new HashMap<HostedVlan, VlanEndpoint>();

    @OneToOne(mappedBy = "ethernetPort", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    private VlanSettingData vlanSettingData;

    /**
     * Unlike the maps, these lists are not initialized here. On a port built with the public
     * constructor, the sourcePorts, destinationPorts and connectedDevices getters therefore return
     * null.
     */
    @OneToMany(mappedBy = "ethernetPort", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    private List<TransparentBridgingEntry> tbes;

    @OneToMany(mappedBy = "ethernetPort", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    private List<EthernetPortSpanningTree> epsts;

    @OneToMany(mappedBy = "ethernetPort", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    private List<IpRoute> ipRoutes;

    @OneToMany(mappedBy = "ethernetPort", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    private List<IpToMacBinding> ipToMacBindings;

    @OneToMany(mappedBy = "ethernetPort", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    private List<SourcePort> sourcePorts;

    @OneToMany(mappedBy = "ethernetPort", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    private List<DestinationPort> destinationPorts;


    @OneToMany(mappedBy = "ethernetPort", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    private List<ConnectedDevice> connectedDevices;



    public EthernetPort(Device device, String oid, int portNumber) {
        super(trimOid(oid));
        Preconditions.checkNotNull(device);
        Preconditions.checkNotNull(oid);
        this.device = device;
        this.oid = oid;
        this.portNumber = portNumber;
    }

    EthernetPort() {
    }

    public void assignIpEndpoint(IpAddress ipAddress, @Nullable Subnet subnet) {
        Preconditions.checkNotNull(ipAddress);
        IpEndpoint ipEndpoint = ipEndpoints.get(ipAddress);
        if (ipEndpoint == null) {
            ipEndpoint = new IpEndpoint(device, this, ipAddress);
            ipEndpoints.put(ipAddress, ipEndpoint);
        }
        if (subnet != null) { ipEndpoint.assignSubnet(subnet); }
    }

    /**
     * Does nothing when an endpoint for this MAC already exists.
     */
    public void assignLanEndpoint(MacAddress macAddress) {
        Preconditions.checkNotNull(macAddress);
        LanEndpoint lanEndpoint = lanEndpoints.get(macAddress);
        if (lanEndpoint == null) {
            lanEndpoint = new LanEndpoint(this, macAddress);
            lanEndpoints.put(macAddress, lanEndpoint);
        }
    }

    /**
     * The hosted VLAN is told about the endpoint only when it is created, so both sides are linked
     * exactly once. For an existing endpoint the tagged argument is ignored, and a switch from
     * untagged to tagged is not recorded here.
     */
    public void assignVlanEndpoint(HostedVlan hostedVlan, boolean tagged) {
        Preconditions.checkNotNull(hostedVlan);
        VlanEndpoint vlanEndpoint = vlanEndpoints.get(hostedVlan);
        if (vlanEndpoint == null) {
            vlanEndpoint = new VlanEndpoint(this, hostedVlan, tagged);
            vlanEndpoints.put(hostedVlan, vlanEndpoint);
            hostedVlan.addVlanEndpoint(vlanEndpoint);
        }
    }

    /**
     * Only the first call takes effect, and later calls leave the existing settings unchanged.
     */
    public void assignVlanSettingData(VlanPortType portType, VlanPortMode portMode, int nativeVlan) {
        if (vlanSettingData == null) {
            vlanSettingData = new VlanSettingData(this, portType, portMode, nativeVlan);
        }
    }

    public Device device() {
        return device;
    }

    public boolean hasSingleLanEndpoint() {
        return lanEndpoints.size() == 1;
    }

    public IpEndpoint ipEndpointForIpAddress(IpAddress ipAddress) {
        return ipEndpoints.get(ipAddress);
    }

    /**
     * Returns the first endpoint whose subnet equals the argument, or null when none does.
     * Endpoints without a subnet are skipped, so a null argument also yields null.
     */
    public IpEndpoint ipEndpointForSubnet(Subnet subnet) {
        for (IpEndpoint ipEndpoint : ipEndpoints()) {
            // endpoints may have no subnet assigned
            if (ipEndpoint.subnet() != null && ipEndpoint.subnet().equals(subnet)) {
                return ipEndpoint;
            }
        }
        return null;
    }

    public Collection<IpEndpoint> ipEndpoints() { return ipEndpoints.values(); }

    public Boolean isBgpEnabled() {
        return bgpEnabled;
    }

    public Boolean isBpduFilterEnabled() {
        return bpduFilterEnabled;
    }

    public Boolean isBpduGuardEnabled() {
        return bpduGuardEnabled;
    }

    public Boolean isCdpEnabled() {
        return cdpEnabled;
    }

    public Boolean isEdpEnabled() {
        return edpEnabled;
    }

    public Boolean isLldpEnabled() {
        return lldpEnabled;
    }

    public Boolean isLoopGuardEnabled() {
        return loopGuardEnabled;
    }

    public Boolean isOspfEnabled() {
        return ospfEnabled;
    }

    public Boolean isRootGuardEnabled() {
        return rootGuardEnabled;
    }

    public Boolean isStpEnabled() {
        return stpEnabled;
    }

    public Boolean isSwitched() {
        return switched;
    }

    public LanEndpoint lanEndpointForMacAddress(MacAddress macAddress) {
        return lanEndpoints.get(macAddress);
    }

    public Collection<LanEndpoint> lanEndpoints() {
        return lanEndpoints.values();
    }

    public List<SourcePort> sourcePorts() { return sourcePorts; }

    public List<DestinationPort> destinationPorts() { return destinationPorts; }

    public List<ConnectedDevice> connectedDevices() { return connectedDevices; }


    public String oid() {
        return oid;
    }

    public int portNumber() {
        return portNumber;
    }

    public void setCdpEnabled(boolean cdpEnabled) {
        this.cdpEnabled = cdpEnabled;
    }

    public void setEdpEnabled(boolean edpEnabled) {
        this.edpEnabled = edpEnabled;
    }

    public void setLldpEnabled(boolean lldpEnabled) {
        this.lldpEnabled = lldpEnabled;
    }

    public void setSwitched(boolean switched) {
        this.switched = switched;
    }

    @Override
    public String toString() {
        // Joins the device's toString and the port number; for example, a device printing as sw1
        // with port 3 gives sw1-3.
        return device+"-"+portNumber;
    }

    public VlanEndpoint vlanEndpointForHostedVlan(HostedVlan hostedVlan) {
        return vlanEndpoints.get(hostedVlan);
    }

    public Collection<VlanEndpoint> vlanEndpoints() {
        return vlanEndpoints.values();
    }

    public VlanSettingData vlanSettingData() {
        return vlanSettingData;
    }

    /**
     * Maps a port to its device wherever an IFunction is accepted.
     */
    public static final IFunction<EthernetPort, Device> TO_DEVICE = new IFunction<EthernetPort, Device>() {
        @Override
        public Device apply(EthernetPort ethernetPort) {
            return ethernetPort.device();
        }
    };
}
