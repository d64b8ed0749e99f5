/*
 * Domain event holding the links it was given, kept by reference in a public final field.
 */
package com.obviro.network.links.domain.model.link;

import com.obviro.common.domain.IDomainEvent;

import java.util.Collection;

public class LinkCreated
        implements IDomainEvent {

    public final Collection<Link> links;

    public LinkCreated(Collection<Link> links) {
        this.links = links;
    }
}
