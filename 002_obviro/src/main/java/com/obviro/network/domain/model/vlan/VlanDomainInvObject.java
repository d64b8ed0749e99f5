/*
 * Wraps VlanDomain entities as inventory objects of type VlanDomain, built new, from a
 * transaction, from an OID or from an entity. Every constructor calls initialize() after
 * super(...), because initialize() configures objImpl, which is inherited from AbstractBaseObject.
 */
package com.obviro.network.domain.model.vlan;

import com.obviro.redcell.interfaces.dsi.IDSIBaseEntity;
import com.obviro.redcell.inventory.base.AbstractBaseObject;
import com.obviro.redcell.rci.inventory.base.IInvTxn56;

public class VlanDomainInvObject extends AbstractBaseObject {

  public VlanDomainInvObject() throws Exception {
   super("VlanDomain");
   initialize();
  }

  public VlanDomainInvObject(IInvTxn56 invTxn) throws Exception {
    super("VlanDomain", invTxn);
    initialize();
  }

  public VlanDomainInvObject(String oid, IInvTxn56 invTxn) throws Exception {
    super(oid, "VlanDomain", invTxn);
    initialize();
  }

  public VlanDomainInvObject(IDSIBaseEntity<VlanDomain> entity, IInvTxn56 invTxn) throws Exception {
    super(entity, "VlanDomain", invTxn);
    initialize();
  }

  private void initialize() {
    // The name is locked only for existing objects, so it can be entered at creation but not
    // changed later; it is mandatory in both cases.
    if (!objImpl.isNew())
      objImpl.readOnlyAttributes(new String[]{"com.obviro.network.domain.model.vlan.VlanDomain_name"});
    objImpl.mandatoryAttributes(new String[] {"com.obviro.network.domain.model.vlan.VlanDomain_name"});
    objImpl.hiddenAttributes(new String[]{"com.obviro.network.domain.model.vlan.VlanDomain_created",
        "com.obviro.network.domain.model.vlan.VlanDomain_updated",
        "com.obviro.network.domain.model.vlan.VlanDomain_domainId"});
    objImpl.initializationComplete();
  }
}
