/*
 * Persists a named VLAN domain in net_vlan_domain and exposes its name and description to the DSI
 * layer, with VlanDomainInvObject as its inventory object. Vlan and VlanDomainMembership refer to
 * a domain by OID string rather than by association.
 */
package com.obviro.network.domain.model.vlan;

import com.obviro.common.domain.EntityType;
import com.obviro.redcell.dsi.entities.BaseDSIDomainEntity;
import com.obviro.redcell.interfaces.dsi.IDSIBaseEntity;
import com.obviro.redcell.interfaces.dsi.annotations.AccessType;
import com.obviro.redcell.interfaces.dsi.annotations.DSIAttribute;
import com.obviro.redcell.interfaces.dsi.annotations.DSIDefaultPresentation;
import com.obviro.redcell.interfaces.dsi.annotations.DSIEntity;
import com.obviro.redcell.interfaces.dsi.annotations.EntityProp;
import com.obviro.transport.attributes.DataType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "net_vlan_domain")
@EntityType("VlanDomain")
@DSIEntity(entityType = "VlanDomain", objectClass = "com.obviro.network.domain.model.vlan.VlanDomainInvObject", props = EntityProp.SUPPORTS_HISTORY )
@DSIDefaultPresentation(
        attrs = {"com.obviro.network.domain.model.vlan.VlanDomain_name",
                "com.obviro.network.domain.model.vlan.VlanDomain_description"},
        filter = "string com.obviro.network.domain.model.vlan.VlanDomain_name contains ''"
)
public class VlanDomain extends BaseDSIDomainEntity<VlanDomain> implements IDSIBaseEntity<VlanDomain> {

  // Unique and non-null in the database, so a second domain with the same name fails on write.
  @Column(nullable = false, unique = true)
  @DSIAttribute(type = DataType.STRING, access = AccessType.DEFAULT)
  private String name;

  @Column(nullable = false)
  @DSIAttribute(type = DataType.STRING, access = AccessType.DEFAULT)
  private String description;

  public VlanDomain(String name, String description) {
    this.name = name;
    this.description = description;
  }

  // Sets description to an empty string so that the non-null column holds for entities built this
  // way; the two-argument constructor stores whatever it is given.
  public VlanDomain() {
    this.description = "";
  }

  public String getId() { return id(); }

  public String getName() { return name; }

  public String getDescription() {
    return description;
  }
}
