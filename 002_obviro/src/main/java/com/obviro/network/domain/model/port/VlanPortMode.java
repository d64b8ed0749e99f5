/*
 * Enumerates VLAN port modes with integer codes 0 to 5; VlanSettingData stores these codes and
 * resolves them back through IValueEnum.Resolver.
 */
package com.obviro.network.domain.model.port;

import com.obviro.common.pattern.IValueEnum;

public enum VlanPortMode implements IValueEnum<Integer> {

  UNKNOWN(0),
  NA(1),
  ACCESS(2),
  TRUNK(3),
  DYNAMIC(4),
  OTHER(5);
  
  private final int value;
  
  private VlanPortMode(int value) {
    this.value = value;
  }
  
  @Override
  public Integer value() {
    return value;
  }
}
