/*
 * Models a discovered network link between a mandatory A side and an optional B side, each tied to
 * an Ethernet port and its device and named by an IP or MAC address, persisted as a JPA entity.
 * Constructors validate their arguments, store the link type as its integer code and copy each
 * port's device. Identity is direction-free: identifyKey picks one key per side, preferring IP
 * over MAC, and equals and hashCode compare keys and ports regardless of which side is A. The hash
 * is computed once and cached, and the confidence set collects the discovery algorithms that
 * confirmed the link.
 */
package com.obviro.network.links.domain.model.link;

import com.obviro.common.domain.EntityTypes;
import com.obviro.common.domain.IAggregateRoot;
import com.obviro.common.pattern.IValueEnum;
import com.obviro.common.pattern.ValueEnumSet;
import com.obviro.network.domain.model.AbstractEntity;
import com.obviro.network.domain.model.ILogicalElement;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.port.EthernetPort;

import java.util.Set;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;

import org.apache.commons.lang.Validate;

@Entity
public class Link
        extends AbstractEntity<Link>
        implements IAggregateRoot<Link>, ILogicalElement {

    /**
     * Each address is an embedded value object whose value column is renamed per side; 15
     * characters fits a dotted IPv4 string and 17 a colon-separated MAC.
     */
    @Embedded
    @AttributeOverride(
            name = "value",
            column = @Column(name = "ip_address_a", length = 15))
    private IpAddress ipAddressA;

    @Embedded
    @AttributeOverride(
            name = "value",
            column = @Column(name = "ip_address_b", length = 15))
    private IpAddress ipAddressB;

    @Embedded
    @AttributeOverride(
            name = "value",
            column = @Column(name = "mac_address_a", length = 17))
    private MacAddress macAddressA;

    @Embedded
    @AttributeOverride(
            name = "value",
            column = @Column(name = "mac_address_b", length = 17))
    private MacAddress macAddressB;

    private Integer linkState;

    /**
     * Holds LinkType.value() rather than the enum; every public constructor sets it, and
     * linkType() resolves it back.
     */
    @Column(nullable = false)
    private Integer linkType;

    /**
     * Algorithms that confirmed this link, mapped into one embedded column; confirmedWith adds
     * entries and unconfirmedWith removes them.
     */
    @Embedded
    @AttributeOverride(
            name = "value",
            column = @Column(name = "confidence", length = 2))
    private ValueEnumSet<LinkDiscoveryAlgorithm> confidence =
            new ValueEnumSet<LinkDiscoveryAlgorithm>(LinkDiscoveryAlgorithm.class);

    private String oid;

    /**
     * The keys are transient and filled lazily by identifyKey, so a link loaded from the database
     * gets them on first use in equals, hashCode or toString.
     */
    @Transient
    private Object keyA;

    @Transient
    private Object keyB;

    /**
     * Transient cached hash; zero marks it as not yet computed, so a real result of zero is
     * recomputed on each call.
     */
    @Transient
    private int hashCode;

    private String endNodeOid;
    private String l2RemoteDeviceId;
    private String l2RemotePortId;

    /**
     * Port A is mandatory and port B optional, matching the constructors; the devices are fetched
     * lazily and also copied from the ports by initDevices.
     */
    @ManyToOne(optional = false)
    private EthernetPort ethernetPortA;

    @ManyToOne
    private EthernetPort ethernetPortB;

    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Device deviceA;

    @ManyToOne(fetch = FetchType.LAZY)
    private Device deviceB;

    public Link(
            IpAddress ipAddress,
            EthernetPort ethernetPort,
            LinkType linkType) {
        super(ipAddress, ethernetPort, linkType);

        Validate.notNull(ipAddress);
        Validate.notNull(ethernetPort);
        Validate.notNull(linkType);

        this.ipAddressA = ipAddress;
        this.ethernetPortA = ethernetPort;
        this.linkType = linkType.value();

        // Runs last because it reads the ports assigned just above.
        initDevices();
    }

    public Link(
            IpAddress ipAddressA,
            IpAddress ipAddressB,
            EthernetPort ethernetPortA,
            EthernetPort ethernetPortB,
            LinkType linkType) {
        super(ipAddressA, ipAddressB, ethernetPortA, ethernetPortB, linkType);

        Validate.notNull(ipAddressA);
        Validate.notNull(ipAddressB);
        Validate.notNull(ethernetPortA);
        Validate.notNull(ethernetPortB);
        Validate.notNull(linkType);

        this.ipAddressA = ipAddressA;
        this.ipAddressB = ipAddressB;
        this.ethernetPortA = ethernetPortA;
        this.ethernetPortB = ethernetPortB;
        this.linkType = linkType.value();

        initDevices();
    }

    public Link(
            IpAddress ipAddress,
            MacAddress macAddress,
            EthernetPort ethernetPortA,
            EthernetPort ethernetPortB,
            LinkType linkType) {
        super(ipAddress, macAddress, ethernetPortA, ethernetPortB, linkType);

        Validate.notNull(ipAddress);
        Validate.notNull(macAddress);
        Validate.notNull(ethernetPortA);
        Validate.notNull(ethernetPortB);
        Validate.notNull(linkType);

        // The MAC sits on side A beside the IP, so identifyKey takes the IP as keyA and leaves
        // keyB null, since neither ipAddressB nor macAddressB is set.
        this.ipAddressA = ipAddress;
        this.ethernetPortA = ethernetPortA;
        this.ethernetPortB = ethernetPortB;
        this.macAddressA = macAddress;
        this.linkType = linkType.value();

        initDevices();
    }

    public Link(
            MacAddress macAddress,
            EthernetPort ethernetPort,
            LinkType linkType) {
        super(macAddress, ethernetPort, linkType);

        Validate.notNull(macAddress);
        Validate.notNull(ethernetPort);
        Validate.notNull(linkType);

        this.macAddressA = macAddress;
        this.ethernetPortA = ethernetPort;
        this.linkType = linkType.value();

        initDevices();
    }

    public Link(
            MacAddress macAddressA,
            MacAddress macAddressB,
            EthernetPort ethernetPortA,
            EthernetPort ethernetPortB,
            LinkType linkType) {
        super(macAddressA, macAddressB, ethernetPortA, ethernetPortB, linkType);

        Validate.notNull(macAddressA);
        Validate.notNull(macAddressB);
        Validate.notNull(ethernetPortA);
        Validate.notNull(ethernetPortB);
        Validate.notNull(linkType);

        this.macAddressA = macAddressA;
        this.macAddressB = macAddressB;
        this.ethernetPortA = ethernetPortA;
        this.ethernetPortB = ethernetPortB;
        this.linkType = linkType.value();

        initDevices();
    }

    /**
     * JPA creates entities through a no-argument constructor; every field starts null here, and
     * keys and devices are filled later on demand.
     */
    Link() {
        ;
    }

    public void assignOid(String oid) {
        this.oid = oid;
    }

    /**
     * Resets the element type and then hands out the field itself, so callers see and change this
     * link's own confidence set.
     */
    public Set<LinkDiscoveryAlgorithm> confidence() {
        this.confidence.setElementType(LinkDiscoveryAlgorithm.class);

        return this.confidence;
    }

    public void confirmedWith(LinkDiscoveryAlgorithm algorithm) {
        this.confidence.add(algorithm);
    }

    /**
     * When the field is null, takes port A's device and caches it for later calls.
     */
    public Device deviceA() {
        if (this.deviceA == null) {
            this.deviceA = this.ethernetPortA.device();
        }

        return this.deviceA;
    }

    /**
     * Returns null when there is no port B.
     */
    public Device deviceB() {
        if (this.deviceB == null &&
                this.ethernetPortB != null) {
            this.deviceB = this.ethernetPortB.device();
        }

        return this.deviceB;
    }

    public String endNodeOid() {
        return this.endNodeOid;
    }

    @Override
    public boolean equals(Object anObject) {
        if (this == anObject) {
            return true;
        }

        // The result of EntityTypes.deProxy must equal Link.class itself, so the check is on exact
        // type rather than instanceof.
        if (anObject == null ||
                !Link.class.equals(EntityTypes.deProxy(anObject))) {
            return false;
        }

        Link other = Link.class.cast(anObject);

        // this.linkType is the stored integer, so it is compared with the other link's resolved
        // code.
        if (!this.linkType.equals(other.linkType().value())) {
            return false;
        }

        if (!this.keysEqual(other)) {
            return false;
        }

        // Port comparison is also direction-free, and when both ports are null no branch runs and
        // the links are unequal. Example: this has ports (p1, null) and other has (null, p1); the
        // second branch matches p1 against other's port B with other's port A null, so they are
        // equal.
        if (this.ethernetPortA != null ||
                this.ethernetPortB != null) {
            // Only port B is set here: the other link must have exactly one port, equal to it, on
            // either side.
            if (this.ethernetPortA == null) {
                if (other.ethernetPortA() == null &&
                        this.ethernetPortB.equals(other.ethernetPortB()) ||
                        other.ethernetPortB() == null &&
                                this.ethernetPortB.equals(other.ethernetPortA())) {
                    return true;
                }
            } else if (this.ethernetPortB == null) {
                if (this.ethernetPortA.equals(other.ethernetPortA()) &&
                        other.ethernetPortB() == null ||
                        this.ethernetPortA.equals(other.ethernetPortB()) &&
                                other.ethernetPortA() == null) {
                    return true;
                }
            } else if (this.ethernetPortA.equals(other.ethernetPortA()) &&
                    this.ethernetPortB.equals(other.ethernetPortB()) ||
                    this.ethernetPortA.equals(other.ethernetPortB()) &&
                            this.ethernetPortB.equals(other.ethernetPortA())) {
                return true;
            }
        }

        return false;
    }

    public EthernetPort ethernetPortA() {
        return this.ethernetPortA;
    }

    public EthernetPort ethernetPortB() {
        return this.ethernetPortB;
    }

    public String getL2RemoteDeviceId() {
        return this.l2RemoteDeviceId;
    }

    public String getL2RemotePortId() {
        return this.l2RemotePortId;
    }

    @Override
    public int hashCode() {
        if (this.hashCode != 0) {
            return this.hashCode;
        }

        this.identifyKey();

        // Keys are combined smaller hash first, so A-to-B and B-to-A give the same result. For
        // example, key hashes 5 and 9 give 37*5+9 = 194 in either order. Like equals, the hash
        // leaves the id out.
        int result;
        // keyA is never null for a link made by a public constructor, since each sets ipAddressA
        // or macAddressA; keyB is null when side B has no address.
        int keyHashA = this.keyA.hashCode();

        if (this.keyB == null) {
            result = keyHashA;
        } else {
            int keyHashB = this.keyB.hashCode();

            if (keyHashA < keyHashB) {
                result = 37 * keyHashA + keyHashB;
            } else {
                result = 37 * keyHashB + keyHashA;
            }
        }

        // Ports are folded in the same smaller-hash-first order, and a lone port A is folded once.
        // Example: result 194 with port hashes 4 and 2 gives 37*(37*194+2)+4 = 265664; larger
        // values wrap as int arithmetic.
        if (this.ethernetPortB == null) {
            result = 37 * result + this.ethernetPortA.hashCode();
        } else {
            int portHashA = this.ethernetPortA.hashCode();
            int portHashB = this.ethernetPortB.hashCode();

            if (portHashA < portHashB) {
                result = 37 * result + portHashA;
                result = 37 * result + portHashB;
            } else {
                result = 37 * result + portHashB;
                result = 37 * result + portHashA;
            }
        }

        this.hashCode = result;

        return this.hashCode;
    }

    public IpAddress ipAddressA() {
        return this.ipAddressA;
    }

    public IpAddress ipAddressB() {
        return this.ipAddressB;
    }

    public LinkState linkState() {
        // Maps the stored integer code back to its enum constant through IValueEnum.Resolver.
        return IValueEnum.Resolver.resolve(LinkState.class, this.linkState);
    }

    public LinkType linkType() {
        return IValueEnum.Resolver.resolve(LinkType.class, this.linkType);
    }

    public MacAddress macAddressA() {
        return this.macAddressA;
    }

    public MacAddress macAddressB() {
        return this.macAddressB;
    }

    public String oid() {
        return this.oid;
    }

    public void setEndNodeOid(String oid) {
        this.endNodeOid = oid;
    }

    public void setIpAddressB(IpAddress ipAddress) {
        this.ipAddressB = ipAddress;

        this.identifyKey();
    }

    public void setL2RemoteDeviceId(String value) {
        this.l2RemoteDeviceId = value;
    }

    public void setL2RemotePortId(String value) {
        this.l2RemotePortId = value;
    }

    public void setMacAddressB(MacAddress macAddress) {
        this.macAddressB = macAddress;

        this.identifyKey();
    }

    @Override
    public String toString() {
        // Output reads keyA-portNumberA, followed by " to keyB" and "-portNumberB" when those
        // exist; a link with port B but no keyB prints only side A.
        this.identifyKey();

        StringBuilder builder = new StringBuilder();

        builder.append(this.keyA).
                append("-").
                append(this.ethernetPortA.portNumber());

        if (this.keyB != null) {
            builder.append(" to ").
                    append(this.keyB);

            if (this.ethernetPortB != null) {
                builder.append("-").
                        append(this.ethernetPortB.portNumber());
            }
        }

        return builder.toString();
    }

    public void unconfirmedWith(LinkDiscoveryAlgorithm algorithm) {
        this.confidence.remove(algorithm);
    }

    private Object keyA() {
        return this.keyA;
    }

    private Object keyB() {
        return this.keyB;
    }

    // Keys match in either direction; a missing B key on this link matches any key.
    private boolean keysEqual(Link other) {
        this.identifyKey();
        other.identifyKey();

        return this.keyA.equals(other.keyA()) &&
                (this.keyB == null || this.keyB.equals(other.keyB())) ||
                this.keyA.equals(other.keyB()) &&
                        (this.keyB == null || this.keyB.equals(other.keyA()));
    }

    /**
     * Port A must be non-null here, which every public constructor checks before calling this.
     */
    private void initDevices() {
        this.deviceA = this.ethernetPortA.device();

        if (this.ethernetPortB != null) {
            this.deviceB = this.ethernetPortB.device();
        }
    }

    /**
     * Package-private so other types in this package can call it. Each side's key is its IP
     * address if set, otherwise its MAC address, otherwise null. It does nothing when either key
     * is already set.
     */
    void identifyKey() {
        if (this.keyA != null || this.keyB != null) {
            return;
        }

        this.keyA =
                (this.ipAddressA != null ?
                        this.ipAddressA :
                        this.macAddressA != null ?
                                this.macAddressA :
                                null);

        this.keyB =
                (this.ipAddressB != null ?
                        this.ipAddressB :
                        this.macAddressB != null ?
                                this.macAddressB :
                                null);
    }
}
