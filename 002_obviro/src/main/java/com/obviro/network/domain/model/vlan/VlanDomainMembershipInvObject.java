/*
 * Wraps VlanDomainMembership entities as inventory objects of that type through four constructors
 * shaped like those of the other inventory objects. Unlike VlanInvObject and VlanDomainInvObject,
 * initialize() declares no read-only, mandatory or hidden attributes and only marks initialization
 * complete.
 */
package com.obviro.network.domain.model.vlan;

import com.obviro.redcell.interfaces.dsi.IDSIBaseEntity;
import com.obviro.redcell.inventory.base.AbstractBaseObject;
import com.obviro.redcell.rci.inventory.base.IInvTxn56;

public class VlanDomainMembershipInvObject extends AbstractBaseObject {

	private static final long serialVersionUID = -3760807674312989696L;

	public VlanDomainMembershipInvObject() throws Exception {
    super("VlanDomainMembership");
    initialize();
  }

  public VlanDomainMembershipInvObject(IInvTxn56 invTxn) throws Exception {
    super("VlanDomainMembership", invTxn);
    initialize();
  }

  public VlanDomainMembershipInvObject(String oid, IInvTxn56 invTxn) throws Exception {
    super(oid, "VlanDomainMembership", invTxn);
    initialize();
  }

  public VlanDomainMembershipInvObject(IDSIBaseEntity<Vlan> entity, IInvTxn56 invTxn) throws Exception {
    super(entity, "VlanDomainMembership", invTxn);
    initialize();
  }

  private void initialize() {
    objImpl.initializationComplete();
  }
}
