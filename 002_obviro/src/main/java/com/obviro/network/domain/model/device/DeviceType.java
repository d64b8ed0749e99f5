/*
 * Enumerates the device kinds and gives each a fixed integer code, read through
 * IValueEnum.value().
 */
package com.obviro.network.domain.model.device;

import com.obviro.common.pattern.IValueEnum;

/**
 * The kinds of device.
 * 
 */
public enum DeviceType implements IValueEnum<Integer> {
    /**
     * These numbers are stored in Device.deviceType. Keep them stable once persisted.
     */
    ROUTER(1),
    SWITCH(2),
    ROUTER_SWITCH(3),
    BROUTER(4),
    ENDNODE(5);

    private final int value;

    private DeviceType(final int value) {
        this.value = value;
    }

    /**
     * Boxes the int code, so BROUTER.value() gives Integer 4 and never null.
     */
    @Override
    public Integer value() {
        return value;
    }
}
