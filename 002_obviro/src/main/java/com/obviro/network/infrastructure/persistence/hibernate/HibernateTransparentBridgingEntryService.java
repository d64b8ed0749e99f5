/*
 * Read-model query that projects the entries of one port, found by port oid, into AftData beans
 * holding the port oid, the MAC string, the instance id and the updated value.
 */
package com.obviro.network.infrastructure.persistence.hibernate;

import com.obviro.core.persistence.hibernate.HibernateService;
import com.obviro.network.readmodel.aft.AftData;
import com.obviro.network.readmodel.aft.ITransparentBridgingEntryService;

import java.util.List;

import org.hibernate.transform.Transformers;

public class HibernateTransparentBridgingEntryService extends HibernateService implements ITransparentBridgingEntryService {
    @Override
    public List<AftData> findAftDataByPort(final String ethernetPortOid) {
        // aliasToBean fills AftData by the alias names, so each "as" alias must match an AftData
        // property; renaming either side breaks the mapping.
        return query("select tbe.ethernetPort.oid as ethernetPortOid, " +
                "tbe.macAddress.value as macAddress, " +
                "tbe.instanceId as instanceId, tbe.updated as updated " +
                "from TransparentBridgingEntry tbe " +
                "where tbe.ethernetPort.oid = :portOid")
                .setParameter("portOid", ethernetPortOid)
                .setResultTransformer(Transformers.aliasToBean(AftData.class))
                .list();
    }
}
