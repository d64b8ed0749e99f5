/*
 * Layer-2 discovery protocols, with the integer codes that L2ConnectionData persists; changing a
 * code changes how existing rows resolve.
 */
package com.obviro.network.domain.model.l2connectiondata;

import com.obviro.common.pattern.IValueEnum;

public enum L2ConnectionProtocol implements IValueEnum<Integer> {

    CDP(1), EDP(2), LLDP(3);

    private final int value;

    private L2ConnectionProtocol(int value) {
        this.value = value;
    }

    @Override
    public Integer value() {
        return value;
    }
}
