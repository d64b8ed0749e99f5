/*
 * Wraps Vlan entities as inventory objects of type Vlan. Each constructor passes its arguments to
 * super(...) and then calls initialize() to set attribute rules on the inherited objImpl.
 */
package com.obviro.network.domain.model.vlan;

import com.obviro.redcell.interfaces.dsi.IDSIBaseEntity;
import com.obviro.redcell.inventory.base.AbstractBaseObject;
import com.obviro.redcell.rci.inventory.base.IInvTxn56;

public class VlanInvObject extends AbstractBaseObject {

  public VlanInvObject() throws Exception {
    super("Vlan");
    initialize();
  }

  public VlanInvObject(IInvTxn56 invTxn) throws Exception {
    super("Vlan", invTxn);
    initialize();
  }

  public VlanInvObject(String oid, IInvTxn56 invTxn) throws Exception {
    super(oid, "Vlan", invTxn);
    initialize();
  }

  public VlanInvObject(IDSIBaseEntity<Vlan> entity, IInvTxn56 invTxn) throws Exception {
    super(entity, "Vlan", invTxn);
    initialize();
  }

  private void initialize() {
    // Name, VLAN number and domain OID are read-only unconditionally, even for new objects, unlike
    // VlanDomainInvObject, which locks its name only once the object exists.
    objImpl.readOnlyAttributes(new String[]{"com.obviro.network.domain.model.vlan.Vlan_name",
        "com.obviro.network.domain.model.vlan.Vlan_vlanId",
        "com.obviro.network.domain.model.vlan.Vlan_vlanDomainOid"});
    objImpl.mandatoryAttributes(new String[] {"com.obviro.network.domain.model.vlan.Vlan_name"});
    objImpl.hiddenAttributes(new String[]{"com.obviro.network.domain.model.vlan.Vlan_type"});
    objImpl.hiddenAttributes(new String[]{"com.obviro.network.domain.model.vlan.Vlan_memberCount",
        "com.obviro.network.domain.model.vlan.Vlan_created",
        "com.obviro.network.domain.model.vlan.Vlan_updated",
        "com.obviro.network.domain.model.vlan.Vlan_domainId"});
    // Called only after every read-only, mandatory and hidden list above has been declared.
    objImpl.initializationComplete();
  }
}
