/*
 * Persists in net_vlan_domain_membership the link between one equipment OID and one VLAN domain
 * OID, both held as plain OID strings rather than entity references. The accessor for the domain
 * OID is named getVlanDomainId. The device OID above the equipment is looked up on demand through
 * a new VlanService on each call.
 */
package com.obviro.network.domain.model.vlan;

import com.obviro.common.domain.EntityType;
import com.obviro.network.application.impl.vlan.VlanService;
import com.obviro.redcell.dsi.entities.BaseDSIDomainEntity;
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
@Table(name = "net_vlan_domain_membership")
@EntityType("VlanDomainMembership")
@DSIEntity(entityType = "VlanDomainMembership", objectClass = "com.obviro.network.domain.model.vlan.VlanDomainMembershipInvObject", props = EntityProp.SUPPORTS_HISTORY)
@DSIDefaultPresentation(
        attrs = { "com.obviro.network.domain.model.vlan.VlanDomainMembership_vlanDomainOid",
                "com.obviro.network.domain.model.vlan.VlanDomainMembership_equipmentOid"},
        filter = "string com.obviro.network.domain.model.vlan.VlanDomainMembership_vlanDomainOid contains ''"

)
public class VlanDomainMembership extends BaseDSIDomainEntity<VlanDomainMembership> {

	private static final long serialVersionUID = -8293689854937101955L;

	@Column
  @DSIAttribute(type = DataType.OWOID, access = AccessType.DEFAULT)
  private String vlanDomainOid;

  @Column
  @DSIAttribute(type = DataType.OWOID, access = AccessType.DEFAULT)
  private String equipmentOid;

  // The equipment OID comes first and the domain OID second, the reverse of the field order and of
  // the presentation attributes, so callers must not swap them.
  public VlanDomainMembership(String equipOid, String vlanDomainOid) {
    this.equipmentOid = equipOid;
    this.vlanDomainOid = vlanDomainOid;
  }
  public VlanDomainMembership() {  }

  public String getVlanDomainId(){
    return vlanDomainOid;
  }
  public void setVlanDomainId(String vlanDomainOid){
    this.vlanDomainOid = vlanDomainOid;
  }
  public String getEquipmentOid() {
    return equipmentOid;
  }

  // Resolves the root OID of the stored equipment through VlanService; nothing is cached, so every
  // call repeats the lookup.
  public String getEquipmentsDeviceOid() {
    VlanService vlanService = new VlanService();
    return vlanService.getRootOid(this.equipmentOid);
  }

}
