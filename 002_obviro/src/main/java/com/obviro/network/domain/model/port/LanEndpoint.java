/*
 * Persists one MAC-addressed endpoint on an EthernetPort together with the IpEndpoint entities
 * linked to it through a lazily loaded many-to-many list. The port and MAC address are fixed by
 * the package-private constructor. The IP list is returned live, so callers add and remove entries
 * on the mapped association directly.
 */
package com.obviro.network.domain.model.port;

import com.obviro.core.persistence.OnDelete;
import com.obviro.core.persistence.OnDeleteAction;
import com.obviro.network.domain.model.AbstractEntity;
import com.obviro.network.domain.model.INetworkElement;
import com.obviro.network.domain.model.MacAddress;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;

@Entity
public class LanEndpoint  extends AbstractEntity<LanEndpoint>
    implements INetworkElement {

  @Embedded
  private MacAddress macAddress;

  @ManyToOne(optional = false)
  private EthernetPort ethernetPort;

  @OnDelete(value = OnDeleteAction.CASCADE)
  @ManyToMany(fetch = FetchType.LAZY)
  private List<IpEndpoint> ipEndpoints = new ArrayList<>();

  LanEndpoint() {}

  /**
   * Java requires super(...) to come first, so both arguments reach the superclass before the null
   * checks run.
   */
  LanEndpoint(final EthernetPort ethernetPort, final MacAddress macAddress) {
    super(ethernetPort, macAddress);
    Preconditions.checkNotNull(ethernetPort);
    Preconditions.checkNotNull(macAddress);
    this.ethernetPort = ethernetPort;
    this.macAddress = macAddress;
  }

  public List<IpEndpoint> ipEndpoints() {
    return this.ipEndpoints;
  }

  public MacAddress macAddress() {
    return this.macAddress;
  }

  public EthernetPort ethernetPort() {
    return this.ethernetPort;
  }
}
