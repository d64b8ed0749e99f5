/*
 * Enumerates VLAN port types with codes 1 to 5, which VlanSettingData persists as ints and maps
 * back via IValueEnum.Resolver.
 */
package com.obviro.network.domain.model.port;

import com.obviro.common.pattern.IValueEnum;

public enum VlanPortType implements IValueEnum<Integer> {

  NORMAL(1),
  PRIMARY(2),
  PROMISCOUS(3),
  ISOLATED(4),
  COMMUNITY(5);
	
  private final int value;
  
  private VlanPortType(int value) {
    this.value = value;
  }

  @Override
  public Integer value() {
    return value;
  }
}
