/*
 * Clears the subnet link of every IP endpoint on the ethernet ports named in a port-deletion
 * message. A null or empty port list does nothing. Otherwise the ids of matching endpoints are
 * selected first, and a bulk update runs only if any were found.
 */
package com.obviro.network.infrastructure.persistence.hibernate;

import com.obviro.common.domain.IMessageHandler;
import com.obviro.core.persistence.hibernate.HibernateService;
import com.obviro.network.domain.model.port.EthernetPortDeleting;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class EthernetPortDeletingHandler extends HibernateService implements IMessageHandler<EthernetPortDeleting> {

    public void handle(EthernetPortDeleting message) {
        if (CollectionUtils.isEmpty(message.portOids)) {
            return;
        }
        nullSubnetsForPortOids(message.portOids);
    }

    @SuppressWarnings("unchecked")
    void nullSubnetsForPortOids(List<String> portOids) {
        List<Object> ipEndpoints = query("select id from IpEndpoint where ethernetPort.oid in (:oids)").setParameterList("oids", portOids)
                                                                                                       .list();
        // No endpoints on these ports means the update is skipped, instead of binding an empty id
        // list.
        if( CollectionUtils.isEmpty( ipEndpoints ) ){
        	return;
        }
        
        query("update IpEndpoint set subnet = null where id in (:ids)").setParameterList("ids", ipEndpoints)
                                                                        .executeUpdate();
    }
}
