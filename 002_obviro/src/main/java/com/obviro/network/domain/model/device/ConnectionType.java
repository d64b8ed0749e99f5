/*
 * Enumerates the connection-type codes kept in ConnectedDevice.connType; value() returns each
 * constant's fixed integer, not its ordinal.
 */
package com.obviro.network.domain.model.device;

import com.obviro.common.pattern.IValueEnum;

/**
 * The various Connection Types
 * 
 */
public enum ConnectionType implements IValueEnum<Integer> {
    DIRECT(0),
    UNKNOWN(1);
    
    private final int value;
    
    private ConnectionType(final int value) {
        this.value = value;
    }

    @Override
    public Integer value() {
        return value;
    } 
}
