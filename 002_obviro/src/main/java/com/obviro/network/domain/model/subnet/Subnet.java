package com.obviro.network.domain.model.subnet;

import com.obviro.common.domain.IAggregateRoot;
import com.obviro.network.domain.model.AbstractEntity;
import com.obviro.network.domain.model.ILogicalElement;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.NetMask;
import com.obviro.network.domain.model.port.IpEndpoint;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;

@Entity
public class Subnet extends AbstractEntity<Subnet> implements
    IAggregateRoot<Subnet>, ILogicalElement {
  
  @Column(nullable = false, unique = true)
  private String oid;

  @Embedded
  private IpAddress address;

  @Embedded
  private NetMask mask;

  /**
   * Inverse side. IpEndpoint's subnet field owns the link, so adding to this list alone does not
   * persist it.
   */
  @OneToMany(mappedBy = "subnet", fetch = FetchType.LAZY)
  private List<IpEndpoint> ipEndpoints = new ArrayList<>();
  
  /** 
   * @param oid The OID of the network that the subnet models; the trimmed
   * OID is used as the ID of the entity.
   * @param address The address part of the IP-network. e.g. 192.168.0.0
   * @param mask The subnet mask part. e.g. 24.
   */
  public Subnet(String oid, IpAddress address, NetMask mask) {
    // The trimmed oid becomes the entity ID, while the field keeps it untrimmed. trimOid runs
    // before the null check because super must come first.
    super(trimOid(oid));
    Preconditions.checkNotNull(oid);
    Preconditions.checkNotNull(address);
    Preconditions.checkNotNull(mask);
    this.oid = oid;
    this.address = address.maskedBy(mask);
    this.mask = mask;
  }

  Subnet() {
    // Required by JPA
  }

  public IpAddress address() {
    return address;
  }

  public List<IpEndpoint> ipEndpoints() {
    return ipEndpoints;
  }

  public NetMask mask() {
    return mask;
  }

  public String networkAddress() {
    return address().value() + "/" + mask().value();
  }
  
  public String  oid() {
    return oid;
  }
  
  @Override
  public String toString() {
    return address.toString();
  }
}
