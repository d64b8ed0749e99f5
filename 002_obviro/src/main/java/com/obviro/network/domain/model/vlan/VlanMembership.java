/*
 * Maps one VLAN membership record to the net_vlan_membership table and registers it with the DSI
 * framework as type VlanMembership with history support, wrapped by VlanMembershipInvObject. It
 * stores three OID references (VLAN, end point, device) and two free-form strings, switchportMode
 * and tagged. The default presentation shows these plus the derived vlanDomainName, which is
 * looked up through VlanService on each read rather than stored.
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

@Entity
@Table(name = "net_vlan_membership")
@EntityType("VlanMembership")
@DSIEntity(entityType = "VlanMembership", objectClass = "com.obviro.network.domain.model.vlan.VlanMembershipInvObject", props = { EntityProp.SUPPORTS_HISTORY })
@DSIDefaultPresentation(attrs = {"com.obviro.network.domain.model.vlan.VlanMembership_vlanOid", "com.obviro.network.domain.model.vlan.VlanMembership_vlanDomainName",  "com.obviro.network.domain.model.vlan.VlanMembership_deviceOid", "com.obviro.network.domain.model.vlan.VlanMembership_endPointOid", "com.obviro.network.domain.model.vlan.VlanMembership_switchportMode", "com.obviro.network.domain.model.vlan.VlanMembership_tagged"}, filter = "string " + "com.obviro.network.domain.model.vlan.VlanMembership_vlanOid" + " contains \'\'")
public class VlanMembership extends BaseDSIDomainEntity<VlanMembership> implements IDSIBaseEntity<VlanMembership> {

	private static final long serialVersionUID = -7701141536517950750L;

	// Each OID field is a plain string column; the OWOID type with referenceType tells DSI which
	// entity type the value points to, here Vlan.
	@Column
	@DSIAttribute(type= DataType.OWOID, referenceType="Vlan")
	private String vlanOid;

	@Column
	@DSIAttribute(type= DataType.OWOID, referenceType="Equipment")
	private String endPointOid;

	@Column
	@DSIAttribute(type= DataType.OWOID, referenceType="EquipmentManager")
	private String deviceOid;
	
	// switchportMode and tagged are unchecked strings: the setters accept any value, including
	// null.
	@Column
	@DSIAttribute(type=DataType.STRING, access = AccessType.DEFAULT)
	private String switchportMode;

	@Column
	@DSIAttribute(type=DataType.STRING, access = AccessType.DEFAULT)
	private String tagged;
	
	// All five parameters are Strings, so callers must keep this order (vlan, end point, device,
	// mode, tagged); swapping the end point and device OIDs would still compile.
	public VlanMembership(String vlanOid, String endPointOid, String deviceOid, String switchportMode, String tagged) {
		this.vlanOid = vlanOid;
		this.endPointOid = endPointOid;
		this.deviceOid = deviceOid;
		this.switchportMode = switchportMode;
		this.tagged = tagged;
	}
	
	// JPA needs this no-argument constructor to build instances from rows; every field starts as
	// null.
	public VlanMembership() {
		
	}
	
	// Delegates to the inherited id(), so the key value comes from BaseDSIDomainEntity, not from a
	// field here.
	public String getId() {
		return id();
	}

	/**
	 * @return the vlanOid
	 */
	public String getVlanOid() {
		return vlanOid;
	}

	/**
	 * @param vlanOid the vlanOid to set
	 */
	public void setVlanOid(String vlanOid) {
		this.vlanOid = vlanOid;
	}

	/**
	 * @return the endPointOid
	 */
	public String getEndpointOid() {
		return endPointOid;
	}

	/**
	 * @param endPointOid the endPointOid to set
	 */
	public void setEndpointOid(String endPointOid) {
		this.endPointOid = endPointOid;
	}
	
	/**
	 * @return the deviceOid
	 */
	public String getDeviceOid() {
		return deviceOid;
	}

	/**
	 * @param deviceOid the deviceOid to set
	 */
	public void setDeviceOid(String deviceOid) {
		this.deviceOid = deviceOid;
	}
	
	/**
	 * @return the tagged
	 */
	public String getTagged() {
		return tagged;
	}

	/**
	 * @param tagged the tagged to set
	 */
	public void setTagged(String tagged) {
		this.tagged = tagged;
	}

	/**
	 * @return the switchportMode
	 */
	public String getSwitchportMode() {
		return switchportMode;
	}

	/**
	 * @param mode the switchportMode to set
	 */
	public void setSwitchportMode(String mode) {
		this.switchportMode = mode;
	}
	
	// Not a column: the value is recomputed on every call from the current vlanOid, so it follows
	// setVlanOid at once, and NOT_FILTERABLE keeps it out of DSI filters.
	@DSIDerivedAttribute(name="vlanDomainName", value = DataType.STRING, access = AccessType.NOT_FILTERABLE)
	public String getVlanDomainName()
	{
		// A new VlanService is built on every call, so each read of this attribute costs a fresh
		// lookup with no caching.
		VlanService vlanService = new VlanService();
		return vlanService.getVlanDomainNameForVlan(vlanOid);
	}
}
