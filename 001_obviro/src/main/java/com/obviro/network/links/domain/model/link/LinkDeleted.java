/*
 * Domain event carrying the links passed to it, stored by reference in a public final field.
 */
package com.obviro.network.links.domain.model.link;

import com.obviro.common.domain.IDomainEvent;

import java.util.Collection;

public class LinkDeleted
        implements IDomainEvent {

    public final Collection<Link> links;

    public LinkDeleted(Collection<Link> links) {
        this.links = links;
    }
}
