/*
 * Domain event holding a list of port OIDs, stored as given in a public final field.
 */
package com.obviro.network.domain.model.port;

import com.obviro.common.domain.IDomainEvent;

import java.util.List;

public class EthernetPortDeleting implements IDomainEvent {

    public final List<String> portOids;

    public EthernetPortDeleting(List<String> portOids) {
        this.portOids = portOids;
    }
}
