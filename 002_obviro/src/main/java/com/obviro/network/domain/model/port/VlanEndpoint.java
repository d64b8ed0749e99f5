/*
 * Records that an EthernetPort is a member of a HostedVlan, with a flag for whether its frames on
 * that VLAN are tagged. Both references are mandatory. They and the flag are set only by the
 * package-private constructor, since no setters exist.
 */
package com.obviro.network.domain.model.port;

import com.obviro.network.domain.model.AbstractEntity;
import com.obviro.network.domain.model.ILogicalElement;
import com.obviro.network.domain.model.hostedvlan.HostedVlan;
import com.google.common.base.Preconditions;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class VlanEndpoint extends AbstractEntity<VlanEndpoint> 
    implements ILogicalElement {
  
  private boolean tagged;
  
  @ManyToOne(optional = false)
  private EthernetPort ethernetPort;
  
  @ManyToOne(optional = false)
  private HostedVlan hostedVlan;
  
  VlanEndpoint() {
    
  }
  
  /**
   * Both references go to super before the null checks, because Java requires super(...) to come
   * first.
   */
  VlanEndpoint (final EthernetPort ethernetPort, 
      final HostedVlan hostedVlan, final boolean tagged) {
    super(ethernetPort, hostedVlan);
    Preconditions.checkNotNull(ethernetPort);
    Preconditions.checkNotNull(hostedVlan);
    this.ethernetPort = ethernetPort;
    this.hostedVlan = hostedVlan;
    this.tagged = tagged;
  }
  
  public EthernetPort ethernetPort() {
    return this.ethernetPort;
  }
  
  public HostedVlan hostedVlan() {
    return this.hostedVlan;
  }
  
  public boolean tagged() {
    return this.tagged;
  }
}
