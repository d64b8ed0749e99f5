/*
 * Persists a VLAN as a row of net_vlan and exposes it to the DSI layer. The DSI annotations map
 * each field to a typed attribute and name VlanInvObject as its inventory object. Plain fields
 * hold the VLAN number, name, description, the OID of its VlanDomain and a coded type. Domain name
 * and member count are not stored but computed on each call by a freshly created VlanService.
 */
package com.obviro.network.domain.model.vlan;

import com.obviro.common.domain.EntityType;
import com.obviro.network.application.impl.vlan.VlanService;
import com.obviro.redcell.dsi.entities.BaseDSIDomainEntity;
import com.obviro.redcell.interfaces.dsi.IDSIBaseEntity;
import com.obviro.redcell.interfaces.dsi.annotations.AccessType;
import com.obviro.redcell.interfaces.dsi.annotations.DSIAttribute;
import com.obviro.redcell.interfaces.dsi.annotations.DSIDefaultPresentation;
import com.obviro.redcell.interfaces.dsi.annotations.DSIDerivedAttribute;
import com.obviro.redcell.interfaces.dsi.annotations.DSIEntity;
import com.obviro.redcell.interfaces.dsi.annotations.EntityProp;
import com.obviro.transport.attributes.DataType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Default presentation attribute names take the form class name, underscore, field name, and
 * include the derived memberCount. Renaming a field therefore means renaming its string here and
 * in VlanInvObject.
 */
@Entity
@Table(name = "net_vlan")
@EntityType("Vlan")
@DSIEntity(entityType = "Vlan", objectClass = "com.obviro.network.domain.model.vlan.VlanInvObject", props = EntityProp.SUPPORTS_HISTORY)
@DSIDefaultPresentation(
        attrs = {"com.obviro.network.domain.model.vlan.Vlan_vlanDomainOid",
                "com.obviro.network.domain.model.vlan.Vlan_vlanId",
                "com.obviro.network.domain.model.vlan.Vlan_name",
                "com.obviro.network.domain.model.vlan.Vlan_description",
                "com.obviro.network.domain.model.vlan.Vlan_memberCount"},
        filter = "string com.obviro.network.domain.model.vlan.Vlan_name contains ''"
)
public class Vlan extends BaseDSIDomainEntity<Vlan> implements
        IDSIBaseEntity<Vlan> {
	
  private static final long serialVersionUID = -2811953109773212896L;

  @Column
  @DSIAttribute(type = DataType.INT, access = AccessType.DEFAULT)
  private int vlanId;

  @Column
  @DSIAttribute(type = DataType.STRING, access = AccessType.DEFAULT)
  private String name;

  @Column
  @DSIAttribute(type = DataType.STRING, access = AccessType.DEFAULT)
  private String description;
  
  @Column
  @DSIAttribute(type = DataType.OWOID, referenceType = "VlanDomain")
  private String vlanDomainOid;

  // The coded type carries AccessType.NONE here and is also hidden by VlanInvObject.
  @Column
  @DSIAttribute(type = DataType.CODED_VALUE, access = AccessType.NONE)
  private int type;

  /**
   * Constructor.
   *
   * @param name name
   * @param description description
   */
  public Vlan(int vlanId, String name, String description, String vlanDomainOid, int type) {
    // Stores its arguments unchecked, so any of the strings may be null.
    this.name = name;
    this.vlanId = vlanId;
    this.description = description;
    this.vlanDomainOid = vlanDomainOid;
    this.type = type;
  }

  public Vlan() {
  }

  public String getId() {
    return id();
  }

  public int getVlanId() {
    return vlanId;
  }

  // Takes a boxed Integer that is unboxed into the int field, so passing null throws
  // NullPointerException.
  public void setVlanId(Integer id) {
    this.vlanId = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getVlanDomainOid() {
    return vlanDomainOid;
  }

  public void setVlanDomainOid(String vlanDomainOid) {
    this.vlanDomainOid = vlanDomainOid;
  }
  
  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getVlanDomainName () {
    VlanService vlanService = new VlanService();
    return vlanService.getVlanVlanDomain(vlanDomainOid);
  }

  // Transient, so it is never persisted; it only holds the last result of getMemberCount.
  @Transient
  private int memberCount;

  @DSIDerivedAttribute(name = "memberCount", value = DataType.INT, access = AccessType.NOT_FILTERABLE)
  public int getMemberCount(){
    // Each call builds a new VlanService and queries the count by this entity's id(), so every
    // read costs a lookup.
    VlanService vlanService = new VlanService();
    memberCount = vlanService.getVlanMemberCount(id());
    return memberCount;
  }

  // Discards its argument; memberCount changes only through getMemberCount.
  public void setMemberCount(int member) {

  }


}
