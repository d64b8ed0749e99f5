package com.obviro.network.domain.model.device;

import com.obviro.network.domain.model.domain.Domain;

import javax.persistence.Entity;

/**
 * Device representing a device that is not a router or a switch.
 * 
 */
@Entity
public class EndNode extends Device {

    /**
     * Required by jpa
     */
    EndNode() {
    }

    /**
     * Constructs a new EndNode object.
     * 
     * @param owningDomain
     *            owning domain.
     * @param oid
     *            device oid
     */
    public EndNode(final Domain owningDomain, final String oid) {
        // Defaults the type to ENDNODE. The other constructor accepts any DeviceType, so
        // isEndNode() can be false for an EndNode.
        super(owningDomain, oid, DeviceType.ENDNODE);
    }

    /**
     * Constructs a new EndNode object.
     * 
     * @param owningDomain
     *            owning domain.
     * @param oid
     *            device oid
     * @param deviceType
     *            type of end node
     */
    public EndNode(final Domain owningDomain, final String oid,
            final DeviceType deviceType) {
        super(owningDomain, oid, deviceType);
    }
}
