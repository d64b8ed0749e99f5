/*
 * Clears links that point into devices named in a deletion message. handle returns at once for a
 * null or empty oid list. Otherwise it takes the IP endpoints on the devices' ethernet ports and
 * sets their subnet to null. It then sets the hosted spanning tree to null on every hosted VLAN
 * whose tree belongs to one of those devices. Each step selects the matching ids first and runs a
 * bulk update only when at least one id was found.
 */
package com.obviro.network.infrastructure.persistence.hibernate;

import com.obviro.common.domain.IMessageHandler;
import com.obviro.core.persistence.hibernate.HibernateService;
import com.obviro.network.domain.model.device.DeviceDeleting;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class DeviceDeletingHandler extends HibernateService implements IMessageHandler<DeviceDeleting> {
    public void handle(DeviceDeleting message) {
        // A null or empty list stops here, so neither query is built with an empty IN list.
        if (CollectionUtils.isEmpty(message.deviceOids)) {
            return;
        }
        nullSubnetsForDeviceOids(message.deviceOids);
        nullHostedVlanToHostedStAssociations(message.deviceOids);
    }

    @SuppressWarnings("unchecked")
    void nullSubnetsForDeviceOids(List<String> deviceOids) {
        // HQL bulk updates can't follow paths such as ethernetPort.device. The endpoint ids are
        // therefore found by a select, and the update below matches on id alone.
        List<Object> ipEndpoints = query("select id from IpEndpoint where ethernetPort.device.oid in (:oids)").setParameterList("oids", deviceOids)
                                                                                                             .list();
        // With no endpoints on these devices there is nothing to clear, and the update never
        // receives an empty id list.
        if( CollectionUtils.isEmpty( ipEndpoints ) ){
        	return;
        }
                
        query("update IpEndpoint set subnet = null where id in (:ids)").setParameterList("ids", ipEndpoints)
                                                                        .executeUpdate();
    }

    @SuppressWarnings("unchecked")
    void nullHostedVlanToHostedStAssociations(List<String> deviceOids) {
        // The lookup works the same way as the endpoint one: it finds ids through the
        // hostedSpanningTree.device path, then runs an update on those ids.
        List<Object> hostedVlans = query("select id from HostedVlan where hostedSpanningTree.device.oid in (:oids)").setParameterList("oids", deviceOids)
                                                                                                                    .list();
        if( CollectionUtils.isEmpty( hostedVlans ) ){
        	return;
        }
        
        query("update HostedVlan set hostedSpanningTree = null where id in (:ids)").setParameterList("ids", hostedVlans)
                                                                                    .executeUpdate();
    }
}
