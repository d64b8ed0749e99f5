/*
 * Enumerates trunk encapsulation kinds with fixed integer codes starting at 1, not 0, returned
 * boxed by value().
 */
package com.obviro.network.domain.model.port;

import com.obviro.common.pattern.IValueEnum;

public enum TrunkEncapsulation implements IValueEnum<Integer> {

  UNKNOWN(1),
  OTHER(2),
  DOT1Q(3),
  CISCO_ISL(4),
  NOT_APPLICABLE(5);

  private final int value;

  private TrunkEncapsulation(int value) {
    this.value = value;
  }

  @Override
  public Integer value() {
    return value;
  }
}
