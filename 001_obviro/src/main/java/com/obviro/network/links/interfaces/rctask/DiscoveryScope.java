/*
 * Names the four scopes that link discovery can target, each tied to a fixed integer from 1 to 4
 * returned by value().
 */
package com.obviro.network.links.interfaces.rctask;

import com.obviro.common.pattern.IValueEnum;

public enum DiscoveryScope implements IValueEnum<Integer> {
    Subnet(1),
    Domain(2),
    Group(3),
    Device(4);
    
    private final int value;
    
    private DiscoveryScope(int value) {
        this.value = value;
    }
    
    @Override
    public Integer value() {
        return value;
    }
}
