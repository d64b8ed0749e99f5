/*
 * Holds the VLAN configuration of a single EthernetPort, linked one-to-one and mandatory. Port
 * mode and port type are kept as raw int codes and turned back into VlanPortMode and VlanPortType
 * only when read, so the enums and the stored numbers must stay in step. The 802.1Q fields are
 * boxed and stay null until their setters are called, which lets readers tell unset apart from
 * false or zero.
 */
package com.obviro.network.domain.model.port;

import com.obviro.common.pattern.IValueEnum;
import com.obviro.network.domain.model.AbstractEntity;
import com.obviro.network.domain.model.ILogicalElement;
import com.google.common.base.Preconditions;

import javax.persistence.Entity;
import javax.persistence.OneToOne;

@Entity
public class VlanSettingData extends AbstractEntity<VlanSettingData> 
    implements ILogicalElement {

  private int portMode;
  private int portType;
  private int pvid;
  private Boolean dot1qTagging;
  private Integer dot1qAcceptableFrameTypes;
  private Boolean dot1qIngressFiltering;
  
  @OneToOne(optional = false)
  private EthernetPort ethernetPort;
  
  VlanSettingData() {
    
  }
  
  /**
   * Takes VlanPortType and VlanPortMode and stores their value() codes.
   */
  VlanSettingData(final EthernetPort ethernetPort, final VlanPortType portType, 
      final VlanPortMode portMode, final int pvid) {
    super(ethernetPort);
    Preconditions.checkNotNull(ethernetPort);
    Preconditions.checkNotNull(portType);
    Preconditions.checkNotNull(portMode);
    this.ethernetPort = ethernetPort;
    // For example VlanPortType.ISOLATED is stored as 4, and portType() later resolves 4 back to
    // ISOLATED.
    this.portType = portType.value();
    this.portMode = portMode.value(); 
    this.pvid = pvid;
  }
  
  /**
   * Autoboxes the primitive, so once this field is set it can no longer return to null.
   */
  public void setdot1qIngressFiltering(boolean dot1qIngressFiltering) {
    this.dot1qIngressFiltering = dot1qIngressFiltering;
  }
  
  public void setDot1qAcceptableFrameTypes(int dot1qAcceptableFrameTypes) {
    this.dot1qAcceptableFrameTypes = dot1qAcceptableFrameTypes;
  }
  
  public void setDot1qTagging(boolean dot1qTagging) {
    this.dot1qTagging = dot1qTagging;
  }
  
  /**
   * Stores any int unchecked. portMode() and portType() resolve whatever code is stored against
   * the enums.
   */
  public void setPortMode(int portMode) {
    this.portMode = portMode;
  }
  
  public void setPortType(int portType) {
    this.portType = portType;
  }
  
  public void setPvid(int pvid) {
    this.pvid = pvid;
  }
  
  public int pvid() {
    return this.pvid;
  }
  
  public EthernetPort ethernetPort() {
    return this.ethernetPort;
  }
  
  public VlanPortMode portMode()  {
    return IValueEnum.Resolver.resolve(VlanPortMode.class, portMode);
  }
  
  public Boolean dot1qIngressFiltering() {
    return this.dot1qIngressFiltering;
  }
  
  public VlanPortType portType() {
    return IValueEnum.Resolver.resolve(VlanPortType.class, portType);
  }
  
  /**
   * Returns the boxed field, so a caller writing if (isDot1qTagging()) gets a NullPointerException
   * when setDot1qTagging was never called.
   */
  public Boolean isDot1qTagging() {
    return dot1qTagging;
  }

  public Integer dot1qAcceptableFrameTypes() {
    return dot1qAcceptableFrameTypes;
  }
}
