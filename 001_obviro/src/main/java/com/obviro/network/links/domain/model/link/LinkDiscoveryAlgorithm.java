/*
 * Names the algorithms that can confirm a link, each with a fixed integer code from value(); Link
 * collects them in its confidence set.
 */
package com.obviro.network.links.domain.model.link;

import com.obviro.common.pattern.IValueEnum;

public enum LinkDiscoveryAlgorithm
        implements IValueEnum<Integer> {

    CDP(0),
    EDP(1),
    LLDP(2),
    VLAN(3),
    STP(4),
    AFT(5),
    SHARED_SUBNET(6),
    NEXT_HOP(7),
    NET_TO_MEDIA(8);

    private final int value;

    private LinkDiscoveryAlgorithm(int value) {
        this.value = value;
    }

    @Override
    public Integer value() {
        return this.value;
    }
}
