/*
 * Numbers the layer-3 protocols through value(): BGP is 1 and OSPF is 2, apart from the ordinal
 * that JPA stores.
 */
package com.obviro.network.domain.model.l3connectiondata;

import com.obviro.common.pattern.IValueEnum;

public enum L3ConnectionProtocol implements IValueEnum<Integer> {
    BGP(1),
    OSPF(2);

    private final int value;


    private L3ConnectionProtocol(int value) {
        this.value = value;
    }


    public Integer value() {
        return this.value;
    }
}
