package com.obviro.network.domain.model.vlan;

import com.obviro.redcell.interfaces.dsi.IDSIBaseEntity;
import com.obviro.redcell.inventory.base.AbstractBaseObject;
import com.obviro.redcell.rci.inventory.base.IInvTxn56;

/**
 * InvObject wrapper around the entity. All the special implementations should
 * be done here like read only attributes, collections etc.
 */
public class VlanMembershipInvObject extends AbstractBaseObject {

    /**
     * Creates a new InvObject from scratch.
     * 
     */
    public VlanMembershipInvObject() throws Exception {
        // Every constructor passes this same type name, which matches the entityType declared on
        // VlanMembership.
        super("VlanMembership");
        initialize();
    }

    /**
     * Creates a new invobject from scratch.
     * 
     * @param invTxn
     *            Inventory transaction
     */
    public VlanMembershipInvObject(IInvTxn56 invTxn) throws Exception {
        // Same as the no-argument form, but bound to the given inventory transaction.
        super("VlanMembership", invTxn);
        initialize();
    }

    /**
     * Creates a new InvObject and necessary models from an existing PK.
     * 
     * @param objId 
     * 				ID of the entity whose InvObject wrapper should be created.
     * @param invTxn
     *            Inventory transaction
     */
    public VlanMembershipInvObject(String objId, IInvTxn56 invTxn) throws Exception {
        // Wraps the existing entity with id objId inside invTxn.
        super(objId, "VlanMembership", invTxn);
        initialize();
    }

    /**
     * Creates a new InvObject and necessary models from an existing state.
     * 
     * @param entity
     * 				entity to wrap
     * @param invTxn
     *            Inventory transaction
     */
    public VlanMembershipInvObject(IDSIBaseEntity<Vlan> entity, IInvTxn56 invTxn) throws Exception {
        super(entity, "VlanMembership", invTxn);
        initialize();
    }

    /**
     * Initialize attributes and inv model.
     */
    @SuppressWarnings("unchecked")
	private void initialize() {
        objImpl.readOnlyAttributes(new String[] { "com.obviro.network.domain.model.vlan.VlanMembership_vlanOid", "com.obviro.network.domain.model.vlan.VlanMembership_vlanDomainName", "com.obviro.network.domain.model.vlan.VlanMembership_switchportMode", "com.obviro.network.domain.model.vlan.VlanMembership_tagged" });
        objImpl.hiddenAttributes(new String[] { "com.obviro.network.domain.model.vlan.VlanMembership_created", "com.obviro.network.domain.model.vlan.VlanMembership_updated", "com.obviro.network.domain.model.vlan.VlanMembership_domainId" });


        objImpl.initializationComplete();
    }
}
