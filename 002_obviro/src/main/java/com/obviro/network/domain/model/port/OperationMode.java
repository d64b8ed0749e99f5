/*
 * Enumerates port operation modes, each carrying a fixed integer code from 0 to 3 that value()
 * returns boxed.
 */
package com.obviro.network.domain.model.port;

import com.obviro.common.pattern.IValueEnum;

public enum OperationMode implements IValueEnum<Integer>  {
  
  UNKNOWN (0),
  ROUTED (1),
  SWITCHED (2), 
  MGMT (3);
  
  private final int value;
  
  OperationMode(int value) {
    this.value = value;
  }

  @Override
  public Integer value() {
    return value;
  }
}
