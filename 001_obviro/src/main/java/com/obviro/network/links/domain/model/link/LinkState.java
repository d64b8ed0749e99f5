/*
 * Up and down link states with integer codes; Link stores the code and resolves it back in
 * linkState().
 */
package com.obviro.network.links.domain.model.link;

import com.obviro.common.pattern.IValueEnum;

public enum LinkState
        implements IValueEnum<Integer> {

    UP(1),
    DOWN(2);

    private final int value;

    private LinkState(int value) {
        this.value = value;
    }

    @Override
    public Integer value() {
        return this.value;
    }
}
