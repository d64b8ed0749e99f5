package com.obviro.network.domain.model.device;

import com.obviro.redcell.interfaces.dsi.IDSIBaseEntity;
import com.obviro.redcell.inventory.base.AbstractBaseObject;
import com.obviro.redcell.rci.inventory.base.IInvTxn56;

public class ConnectedDeviceInvObject extends AbstractBaseObject {

    /**
     * Serialized Version UID
     */
    private static final long serialVersionUID = 8949702458923451L;

    /**
     * This constructor should be used when a new inventory object is being
     * created.
     * 
     * @throws Exception
     */
    public ConnectedDeviceInvObject() throws Exception {
        super("ConnectedDevice");
        initialize();
    }

    /**
     * Constructor when transaction is available
     * 
     * @param aTxn Inventory Transaction which tracks changes to the inventory.
     * @throws Exception
     */
    public ConnectedDeviceInvObject(final IInvTxn56 aTxn) throws Exception {
        super("ConnectedDevice", aTxn);
        initialize();
    }

    /**
     * This constructor could be used to invoke an existing inventory object.
     * 
     * @param aOID Object IDentifier
     * @param aTxn Inventory Transaction which tracks changes to the inventory.
     * @throws Exception
     */
    public ConnectedDeviceInvObject(final String aOID, final IInvTxn56 aTxn)
            throws Exception {
        super(aOID, "ConnectedDevice", aTxn);
        initialize();
    }

    /**
     * This constructor should be used when a new inventory object is being
     * loaded from a DSIEntity.
     * 
     * @param entity
     * @param aTxn
     * @throws Exception
     */
    public ConnectedDeviceInvObject(final IDSIBaseEntity<ConnectedDevice> entity, final IInvTxn56 aTxn)
            throws Exception {
        super(entity, "ConnectedDevice", aTxn);
        initialize();
    }

    /**
     * Every constructor ends here, so initializationComplete runs only after the superclass has
     * set up objImpl.
     */
    private void initialize() {
    	objImpl.initializationComplete();
    }
}
