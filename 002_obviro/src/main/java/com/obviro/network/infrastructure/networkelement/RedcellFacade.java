/*
 * Reads equipment and port records from the inventory store and turns them into domain Device and
 * EthernetPort objects. Most lookups follow one path: build an InvFilterNPC for an entity type
 * ("EquipmentManager" or "Port") with OID, MAC or hierarchy criteria, fetch the requested
 * attributes through IDSDataMgr57, copy each entity's attribute values into a map keyed by
 * attribute name, then build domain objects from that map. getEthernetPort(Device, String) instead
 * reads a single typed object through a freshly created object manager. Loading nests: getDevices
 * attaches ports by calling getEthernetPorts for each device, and getDevicesFromPortOids calls
 * getDevices for each port's parent. Port IP endpoints go through getSubnet, which reconciles the
 * subnet repository with INetworkElementService before PoolFacade records the endpoint, and
 * collaborators are fetched from Factory inside each method.
 */
package com.obviro.network.infrastructure.networkelement;

import RedCell.Config.Port;

import com.obviro.common.binder.Factory;
import com.obviro.common.binder.Inject;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.NetMask;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.device.DeviceType;
import com.obviro.network.domain.model.device.EndNode;
import com.obviro.network.domain.model.device.Router;
import com.obviro.network.domain.model.device.Switch;
import com.obviro.network.domain.model.domain.Domain;
import com.obviro.network.domain.model.domain.IDomainRepository;
import com.obviro.network.domain.model.port.EthernetPort;
import com.obviro.network.domain.model.port.OperationMode;
import com.obviro.network.domain.model.subnet.ISubnetRepository;
import com.obviro.network.domain.model.subnet.Subnet;
import com.obviro.network.domain.service.INetworkElementService;
import com.obviro.network.domain.model.port.VlanPortMode;
import com.obviro.network.domain.model.port.VlanPortType;
import com.obviro.redcell.inventory.equipment.PortObject;
import com.obviro.redcell.rci.inventory.base.ComparativeOperator;
import com.obviro.redcell.rci.inventory.base.ConcatOperator;
import com.obviro.redcell.rci.inventory.base.FilterCriteriaProperty;
import com.obviro.redcell.rci.inventory.base.IDSDataMgr57;
import com.obviro.redcell.rci.inventory.base.IDSDefinitionMgr57;
import com.obviro.redcell.rci.inventory.base.IDSObjectMgr57;
import com.obviro.redcell.rci.inventory.base.IInvData57;
import com.obviro.redcell.rci.inventory.base.IInventoryUtil56;
import com.obviro.redcell.rci.inventory.base.InvAttributeDataNPC;
import com.obviro.redcell.rci.inventory.base.InvDataEntityNPC;
import com.obviro.redcell.rci.inventory.base.InvDataNPC;
import com.obviro.redcell.rci.inventory.base.InvDataProperty;
import com.obviro.redcell.rci.inventory.base.InvDataUtilFactory57;
import com.obviro.redcell.rci.inventory.base.InvEntityTypeNPC;
import com.obviro.redcell.rci.inventory.base.InvException;
import com.obviro.redcell.rci.inventory.base.InvFilterCriteriaGroupNPC;
import com.obviro.redcell.rci.inventory.base.InvFilterCriteriaNPC;
import com.obviro.redcell.rci.inventory.base.InvFilterHierarchicalCriteriaNPC;
import com.obviro.redcell.rci.inventory.base.InvFilterNPC;
import com.obviro.runtime.OWBaseHashtable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.concurrent.ThreadSafe;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

@ThreadSafe
public class RedcellFacade {
	@Inject
	private IDSObjectMgr57 invObjMgr;

    private static final Logger LOG = Logger.getLogger(RedcellFacade.class);

    /**
     * Returns the Owner attribute of the EquipmentManager entity with the given OID. The result is
     * null when nothing matches, when the entity has no Owner attribute, or when the query throws
     * InvException, which is logged. Only the first key of the result map is read, so if several
     * entities matched, the one chosen depends on the map's iteration order.
     */
    String getComponentCode(String deviceOid) {
        String _componentCode =null;
        IDSDefinitionMgr57 _invDefMgr = Factory
                .getInstance(IDSDefinitionMgr57.class);
        IInventoryUtil56 _invUtil = Factory
                .getInstance(IInventoryUtil56.class);
        List<String> deviceOids = new ArrayList<String>();
        deviceOids.add(deviceOid);

        InvFilterCriteriaNPC oidCriteria = null;
        // The list was just given its one element, so this branch always runs here; the same guard
        // in getDevices is what leaves the filter without criteria for an empty list.
        if (!deviceOids.isEmpty()) {
        	oidCriteria = new InvFilterCriteriaNPC();
	        oidCriteria.setAttribute(_invDefMgr.getInvAttribute(
			        "OWOID"));
	        oidCriteria.setOperator(ComparativeOperator.IN);
	        // ArrayList implements Serializable, so the cast succeeds and the whole list becomes
	        // the IN operand.
	        oidCriteria.setValue((Serializable) deviceOids);
        }

        InvEntityTypeNPC _entity =
                _invDefMgr.getInvEntityType("EquipmentManager");
        InvFilterNPC _filter = new InvFilterNPC();
        _filter.setEntityType(_entity);
        _filter.setFilterCriteria(oidCriteria);

        Collection<String> attrNames = new ArrayList<String>();
        attrNames.add("RedCell.Config.EquipmentManager_Owner");

        EnumSet<InvDataProperty> enumSet = EnumSet.of(InvDataProperty.EXTENDED_INV_CODE);
        IDSDataMgr57 _invDataMgr = Factory.getInstance(IDSDataMgr57.class);
        IInvData57 _invData = null;
        try {
            // Only the Owner attribute is requested; any InvException from the query or from
            // reading its results skips the rest of the method and leaves the result null.
            _invData = _invDataMgr.getInvData(_filter, attrNames, 100000, enumSet);

            InvDataNPC _data = _invData.getDataValues();
            OWBaseHashtable<InvDataEntityNPC> _dataMap = _data.getInvDataEntityNPCs();
            Iterator<String> _oids = _dataMap.keySet().iterator();
            if (_oids.hasNext()) {
                String _oid = _oids.next();
                InvDataEntityNPC _npc = _dataMap.get(_oid);
                OWBaseHashtable<InvAttributeDataNPC> _attrMap = _npc.getInvAttributeDataNPCs();
                Iterator<String> _arrIt = attrNames.iterator();
                if (LOG.isDebugEnabled()) {
                    LOG.debug("Getting component code for for Device Oid=" + _oid);
                }
                Map<String, String> attrvals = new HashMap<String, String>();


                    while (_arrIt.hasNext()) {
                        String _attrName = _arrIt.next();

                        // Result attributes are keyed by InventoryUtil.createKey("RC", name)
                        // rather than by the bare name; attributes the entity lacks are skipped,
                        // so the map simply has no key for them.
                        InvAttributeDataNPC invAttrData = _attrMap.get(InventoryUtil.createKey("RC", _attrName));
                        if (invAttrData != null) {
                        String _attrVal = InventoryUtil.getAttributeValue(invAttrData);
                        attrvals.put(_attrName, _attrVal);
                        }
                    }

                    // HashMap.get gives null when the Owner attribute was absent, and that null is
                    // returned.
                    _componentCode = attrvals.get("RedCell.Config.EquipmentManager_Owner");
            }
        } catch (InvException e) {
            LOG.error("Exception attempting getComponentCode", e);
        }

        return _componentCode;
    }


    /**
     * For each Port entity among the given OIDs, loads the parent device named by Port_EntityName
     * through getDevices, builds an EthernetPort on it from the port's attributes, and adds that
     * device to the result. Two ports of the same parent yield two separately built Device objects
     * in the list. An empty input returns null (after the debug log), while an InvException
     * returns the devices gathered so far.
     */
    List<Device> getDevicesFromPortOids(List<String> portOids) {
        IDSDefinitionMgr57 invDefMgr = Factory.getInstance(
                IDSDefinitionMgr57.class);
        if (LOG.isDebugEnabled()) {
            StringBuffer sb = new StringBuffer();
            sb.append("getPorts : OIDS called :") .append("\n");
            for (String oid : portOids) {
                sb.append(oid).append("\n");
            }
            LOG.debug (sb.toString());
        }
        if (portOids.isEmpty()) {
            return null;
        }
        IInventoryUtil56 _invUtil = Factory.getInstance(IInventoryUtil56.class);
        // The AND group holds a single criterion here, an IN test on the object OID against every
        // requested port OID.
        InvFilterCriteriaGroupNPC _filterGroup = _invUtil.createGroupFilterCriteria(
                ConcatOperator.AND);
        List<String> _criteriaList = new ArrayList<String>();
        _filterGroup.setCriteria(_criteriaList);

        InvFilterCriteriaNPC oidCriteria = new InvFilterCriteriaNPC();
        oidCriteria.setAttribute(
                invDefMgr.getInvAttribute("OWOID"));
        oidCriteria.setOperator(ComparativeOperator.IN);
        oidCriteria.setValue((Serializable) portOids);
        _filterGroup.getCriteria().add(oidCriteria);

        InvEntityTypeNPC _entity =
                invDefMgr.getInvEntityType("Port");
        InvFilterNPC _filter = new InvFilterNPC();
        _filter.setEntityType(_entity);
        _filter.setFilterCriteria(_filterGroup);

        Collection<String> attrNames = new ArrayList<String>();
        attrNames.add("RedCell.Config.Port_IfIndex");
        attrNames.add("RedCell.Config.Port_IPAddress");
        attrNames.add("RedCell.Config.Port_SubMask");
        attrNames.add("RedCell.Config.Port_UniqueAddress");
        attrNames.add("RedCell.Config.Port_OperationType");
        attrNames.add("RedCell.Config.Port_SwitchMode");
        attrNames.add("RedCell.Config.Port_EntityName");

        EnumSet<InvDataProperty> enumSet = EnumSet.of(InvDataProperty.EXTENDED_INV_CODE);
        IDSDataMgr57 _invDataMgr = Factory.getInstance(IDSDataMgr57.class);

        List<Device> deviceList = new ArrayList<Device>();

        IInvData57 _invData = null;
        try {
            // One query fetches all requested ports with the seven port attributes; each result
            // entity is then handled independently.
            _invData = _invDataMgr.getInvData(_filter, attrNames, 100000, enumSet);

            InvDataNPC _data = _invData.getDataValues();
            OWBaseHashtable<InvDataEntityNPC> _dataMap = _data.getInvDataEntityNPCs();
            Iterator<String> _oids = _dataMap.keySet().iterator();
            while (_oids.hasNext()) {
                String _oid = _oids.next();
                InvDataEntityNPC _npc = _dataMap.get(_oid);
                OWBaseHashtable<InvAttributeDataNPC> _attrMap = _npc.getInvAttributeDataNPCs();
                Iterator<String> _arrIt = attrNames.iterator();
                if (LOG.isDebugEnabled()) {
                    LOG.debug("Attribute values for Port Oid=" + _oid);
                }
                Map<String, String> attrvals = new HashMap<String, String>();
                while (_arrIt.hasNext()) {
                    String _attrName = _arrIt.next();

                    InvAttributeDataNPC invAttrData = _attrMap.get(InventoryUtil.createKey("RC",
                                _attrName));
                    String _attrVal = InventoryUtil.getAttributeValue(invAttrData);
                    attrvals.put(_attrName, _attrVal);
                }


                String ifIndex = attrvals.get("RedCell.Config.Port_IfIndex");
                String ip = attrvals.get("RedCell.Config.Port_IPAddress");
                String mask = attrvals.get("RedCell.Config.Port_SubMask");
                String uniqueAddress = attrvals.get("RedCell.Config.Port_UniqueAddress");
                String operationType = attrvals.get("RedCell.Config.Port_OperationType");
                String switchMode = attrvals.get("RedCell.Config.Port_SwitchMode");
                String parentOid = attrvals.get("RedCell.Config.Port_EntityName");
                Device  device = null;
                // Ports whose parent name is null or empty are logged at debug level and
                // contribute nothing to the result.
                if (parentOid != null && !parentOid.isEmpty()) {
                    List<String> deviceOidList = new ArrayList<String>();
                    deviceOidList.add(parentOid);
                    // getDevices issues its own queries and returns the device with the ports
                    // getEthernetPorts found; the EthernetPort built below is a separate object
                    // for this port OID.
                    List<Device> tempDeviceList = getDevices(deviceOidList);
                    if (!tempDeviceList.isEmpty()) {
                      device = tempDeviceList.get(0);
                      // Operation type, switch mode and ifIndex must be decimal integer strings; a
                      // NumberFormatException from parseInt is not caught by the InvException
                      // handler and leaves the method.
                      int opType = Integer.parseInt(operationType);
                      int imode = Integer.parseInt(switchMode);
                      EthernetPort ethernetPort = new EthernetPort(device,
                              _oid, Integer.parseInt(ifIndex));
                      // An UNKNOWN operation mode is resolved from the device: a device reporting
                      // isLayer2() gets a SWITCHED port, any other device a ROUTED one. For
                      // example an UNKNOWN port on a layer-2 device ends up with
                      // setSwitched(true).
                      if (opType == OperationMode.UNKNOWN.value()) {
                          if (device.isLayer2()) {
                              opType = OperationMode.SWITCHED.value();
                          } else {
                              opType = OperationMode.ROUTED.value();
                          }
            
                      }
                      ethernetPort.setSwitched(opType == OperationMode.SWITCHED.value());
                      // StringUtils.isEmpty treats both null and "" as empty, so a missing unique
                      // address simply leaves the port without a LAN endpoint.
                      if (!StringUtils.isEmpty(uniqueAddress)) {
                              ethernetPort.assignLanEndpoint(MacAddress.of(uniqueAddress));
                      }
                      // An IP endpoint needs both address and mask. Any exception from subnet
                      // lookup, pool registration or assignment falls back to an endpoint with a
                      // null subnet; getSubnet itself returns null instead of throwing.
                      if (!StringUtils.isEmpty(ip) && !StringUtils.isEmpty(mask)) {
                          IpAddress ipAddress = IpAddress.of(ip);
                          NetMask netmask = NetMask.of(mask);
                          try {
                              Subnet subnet = getSubnet(ipAddress, netmask);
                              PoolFacade poolFacade = Factory.getInstance(PoolFacade.class);
                              // The pool registration comes before assignIpEndpoint, so if
                              // registration throws, the catch assigns the address with no subnet
                              // instead.
                              poolFacade.addIpEndpoint("1", subnet, ipAddress.value(), ethernetPort.oid());
                              ethernetPort.assignIpEndpoint(ipAddress, subnet);
                          } catch(Exception e) {
                        	  e.printStackTrace();
                        	  ethernetPort.assignIpEndpoint(ipAddress, null);
                          }
                      }
                      // Only switched ports get VLAN data: the first VlanPortMode whose numeric
                      // value equals the parsed switch mode is assigned as NORMAL with 0 as the
                      // last argument, unless that mode is NA or UNKNOWN.
                      if (opType == OperationMode.SWITCHED.value()) {
                          for (VlanPortMode pMode : VlanPortMode.values()) {
                              if (pMode.value() == imode) {
                                  if (pMode.value() != VlanPortMode.NA.value() && pMode.value() != VlanPortMode.UNKNOWN.value()) {
                                      ethernetPort.assignVlanSettingData(VlanPortType.NORMAL, pMode, 0);
                                      break;
                                  }
                              }
                          }
                      }
                      if (ethernetPort.isSwitched()) {
                          for (VlanPortMode mode : VlanPortMode.values()) {
                              if (mode.value() == Integer.parseInt(switchMode) && mode != VlanPortMode.NA && mode != VlanPortMode.UNKNOWN) {
                                  ethernetPort.assignVlanSettingData(VlanPortType.NORMAL, mode, 0);
                  
                              }
                          }
                      }
                      // The device is added once per successfully built port, not once per
                      // distinct parent.
                      deviceList.add(device);
                    } else {
                        LOG.debug("Could not obtain parent device for Port with PortOid =" + _oid + " Port EntityName = " + parentOid + "!");
                    }
                }
                else {
                    LOG.debug("Port Entity Name is null or empty !");
                }
            }
        } catch (InvException e) {
            LOG.error("Exception attempting getDevicesFromPortOids", e);
        }

        return deviceList;

    }


    /**
     * Passing an empty list means getDevices sets no OID criteria on its filter.
     */
    List<Device> getDevices() {
        return getDevices(Collections.emptyList());
    }

	/**
	 * Builds a Device for each EquipmentManager entity matching the given OIDs, or with no OID
	 * criteria when the list is empty, sets its primary management IP and attaches its ports via
	 * getEthernetPorts. The device class follows the CommonType attribute. An InvException is
	 * logged and the devices built before it are returned.
	 */
	List<Device> getDevices(List<String> deviceOids) {
		IDSDefinitionMgr57 _invDefMgr = Factory
				.getInstance(IDSDefinitionMgr57.class);

        if (LOG.isDebugEnabled()) {
            StringBuffer sb = new StringBuffer();
            sb.append("getdevices : OIDS called :") .append("\n");
            for (String oid : deviceOids) {
                sb.append(oid).append("\n");
            }
            LOG.debug (sb.toString());
        }
        InvFilterCriteriaNPC oidCriteria = null;
        // With an empty list oidCriteria stays null and the filter is given null criteria.
        if (!deviceOids.isEmpty()) {
            oidCriteria = new InvFilterCriteriaNPC();
            oidCriteria.setAttribute(
                    _invDefMgr.getInvAttribute("OWOID"));
            oidCriteria.setOperator(ComparativeOperator.IN);
            oidCriteria.setValue((Serializable) deviceOids);
        }
        InvEntityTypeNPC _entity =
		_invDefMgr.getInvEntityType("EquipmentManager");
	
		InvFilterNPC _filter = new InvFilterNPC();
		_filter.setEntityType(_entity);
        _filter.setFilterCriteria(oidCriteria);
	
		Collection<String> attrNames = new ArrayList<String>();
		attrNames.add("RedCell.Config.EquipmentManager_CommonType");
        attrNames.add("RedCell.Config.EquipmentManager_Type");
        attrNames.add("RedCell.Config.EquipmentManager_RTMClass");
        attrNames.add("RedCell.Config.EquipmentManager_RTMFamily");
        attrNames.add("RedCell.Config.EquipmentManager_RTMModel");
        attrNames.add("RedCell.Config.EquipmentManager_RTMVendor");
        attrNames.add("RedCell.Config.EquipmentManager_Owner");
        attrNames.add("RedCell.Config.EquipmentManager_Model");
        attrNames.add("RedCell.Config.EquipmentManager_IPAddress");
        attrNames.add("RedCell.Config.EquipmentManager_Name");
        attrNames.add("RedCell.Config.EquipmentManager_OperationalState");
		
		EnumSet<InvDataProperty> enumSet = EnumSet.of(InvDataProperty.EXTENDED_INV_CODE);
		IDSDataMgr57 _invDataMgr = Factory.getInstance(IDSDataMgr57.class);
		List<Device> deviceList = new ArrayList<Device>();
		
		IInvData57 _invData = null;
        // The default domain is fetched once, before the query, and every Device built in the loop
        // belongs to it.
        Domain domain = Factory.getInstance(IDomainRepository.class).findDefault();
		try {
			// Eleven attributes are requested per device, though only CommonType and IPAddress are
			// read below.
			_invData = _invDataMgr.getInvData(_filter, attrNames, 100000, enumSet);
			
			InvDataNPC _data = _invData.getDataValues();
			OWBaseHashtable<InvDataEntityNPC> _dataMap = _data.getInvDataEntityNPCs();
			Iterator<String> oids = _dataMap.keySet().iterator();
			while (oids.hasNext()) {
				String oid = oids.next();
				InvDataEntityNPC _npc = _dataMap.get(oid);
				OWBaseHashtable<InvAttributeDataNPC> _attrMap = _npc.getInvAttributeDataNPCs();
				Iterator<String> _arrIt = attrNames.iterator();
                if (LOG.isDebugEnabled()) {
                    LOG.debug("Attribute values for Device Oid=" + oid);
                }
				Map<String, String> attrvals = new HashMap<String, String>();
				while (_arrIt.hasNext()) {
					String _attrName = _arrIt.next();
                    InvAttributeDataNPC invAttrData = _attrMap.get(InventoryUtil.createKey("RC",
                                _attrName));
                    // Missing attributes leave no key, so the get calls below may return null;
                    // defaultString turns a missing CommonType into "", which falls through to the
                    // end-node branch.
                    if (invAttrData != null) {
                    String _attrVal = InventoryUtil.getAttributeValue(invAttrData);
		    attrvals.put(_attrName, _attrVal);
                    }
				}

				String commonType = StringUtils.defaultString(attrvals.get("RedCell.Config.EquipmentManager_CommonType"));
                String ipAddress = attrvals.get("RedCell.Config.EquipmentManager_IPAddress");
		Device  device = null;
				// The common type is compared case sensitively. RTR gives a router, SWTCH a
				// switch, SWRT and Firewall a switch typed ROUTER_SWITCH, and anything else, a
				// missing CommonType attribute too, an end node.
				if (commonType.equals("RTR")){ 
                    		device = new Router(domain, oid,  DeviceType.ROUTER);
				}
				else if (commonType.equals("SWTCH")) {
                    		device = new Switch(domain, oid, DeviceType.SWITCH);
				}
				else if (commonType.equals("SWRT")) { 
                    		device = new Switch(domain, oid, DeviceType.ROUTER_SWITCH);
		
				} else if (commonType.equals("Firewall")) {
                    device = new Switch(domain, oid, DeviceType.ROUTER_SWITCH);
                } else {
                    device = new EndNode(domain, oid, DeviceType.ENDNODE);
                }
                // The IPv6 test matches eight colon-separated groups of one to four lowercase hex
                // digits anywhere in the string. For example "fe80:0:0:0:0:0:0:1" matches and goes
                // to IpAddress.ofIPV6, while "fe80::1" or an uppercase form does not and goes to
                // IpAddress.of.
                if (StringUtils.isNotEmpty(ipAddress)) {
                	Pattern ipv6check = Pattern.compile("([0-9a-f]{1,4}:){7}([0-9a-f]){1,4}");
                	Matcher ipv6matcher = ipv6check.matcher(ipAddress);
                	if(ipv6matcher.find()){
                		LOG.info("Managing device with an IPv6 primary management IP.");
                		device.setPrimaryManagementIp(IpAddress.ofIPV6(ipAddress));
                	} else {
                		device.setPrimaryManagementIp(IpAddress.of(ipAddress));
                	}
                }

				// The device is added to the list before its ports are fetched; the ports are then
				// added to that same object.
				deviceList.add(device);
				// Each device costs one further inventory query for its ports.
				List<EthernetPort> _ports =  getEthernetPorts(device);
				ListIterator<EthernetPort> it = _ports.listIterator();
				while (it.hasNext()) {
					EthernetPort _ep = it.next();
					device.addEthernetPort(_ep);
				}
				
			}
		} catch (InvException e) {
            LOG.error("Exception caught while attempting getDevices", e);
		}
		
		return deviceList;
	}

    /**
     * Looks up one EquipmentManager by exact OID and builds its Device with the same CommonType
     * mapping as getDevices, but attaches no ports. Returns null when nothing matches or when
     * InvException is thrown.
     */
    public Device getDevice(String deviceOid) {
        IDSDefinitionMgr57 _invDefMgr = Factory
         .getInstance(IDSDefinitionMgr57.class);
         IInventoryUtil56 _invUtil = Factory.
         getInstance(IInventoryUtil56.class);
         InvFilterCriteriaGroupNPC _filterGroup = _invUtil.
         	  createGroupFilterCriteria(ConcatOperator.AND);
         List<String> _criteriaList = new ArrayList<String>();
         _filterGroup.setCriteria(_criteriaList);

         InvFilterCriteriaNPC oidCriteria = new InvFilterCriteriaNPC();
         oidCriteria.setAttribute(_invDefMgr.getInvAttribute(
                "OWOID"));
         // EQUAL with a single string replaces the IN list used by getDevices.
         oidCriteria.setOperator(ComparativeOperator.EQUAL);
         oidCriteria.setValue(deviceOid);
         _filterGroup.getCriteria().add(oidCriteria);

         InvEntityTypeNPC _entity =
         _invDefMgr.getInvEntityType("EquipmentManager");

         InvFilterNPC _filter = new InvFilterNPC();
         _filter.setEntityType(_entity);
        _filter.setFilterCriteria(_filterGroup);

		Collection<String> attrNames = new ArrayList<String>();
		attrNames.add("RedCell.Config.EquipmentManager_CommonType");
        attrNames.add("RedCell.Config.EquipmentManager_Type");
        attrNames.add("RedCell.Config.EquipmentManager_RTMClass");
        attrNames.add("RedCell.Config.EquipmentManager_RTMFamily");
        attrNames.add("RedCell.Config.EquipmentManager_RTMModel");
        attrNames.add("RedCell.Config.EquipmentManager_RTMVendor");
        attrNames.add("RedCell.Config.EquipmentManager_Owner");
        attrNames.add("RedCell.Config.EquipmentManager_Model");
        attrNames.add("RedCell.Config.EquipmentManager_IPAddress");
        attrNames.add("RedCell.Config.EquipmentManager_Name");
        attrNames.add("RedCell.Config.EquipmentManager_OperationalState");
		
		EnumSet<InvDataProperty> enumSet = EnumSet.of(InvDataProperty.EXTENDED_INV_CODE);
		IDSDataMgr57 _invDataMgr = Factory.getInstance(IDSDataMgr57.class);
		Device  device = null;

		IInvData57 _invData = null;
        Domain domain = Factory.getInstance(IDomainRepository.class).findDefault();
		try {
			_invData = _invDataMgr.getInvData(_filter, attrNames, 100000, enumSet);
			
			InvDataNPC _data = _invData.getDataValues();
			OWBaseHashtable<InvDataEntityNPC> _dataMap = _data.getInvDataEntityNPCs();
			Iterator<String> oids = _dataMap.keySet().iterator();
			// device is reassigned on each pass, so if several entities matched, the last one in
			// the map's iteration order is returned.
			while (oids.hasNext()) {
				String oid = oids.next();
				InvDataEntityNPC _npc = _dataMap.get(oid);
				OWBaseHashtable<InvAttributeDataNPC> _attrMap = _npc.getInvAttributeDataNPCs();
				Iterator<String> _arrIt = attrNames.iterator();
                if (LOG.isDebugEnabled()) {
                    LOG.debug("Attribute values for Device Oid=" + oid);
                }
				Map<String, String> attrvals = new HashMap<String, String>();
				while (_arrIt.hasNext()) {
					String _attrName = _arrIt.next();
                    InvAttributeDataNPC invAttrData = _attrMap.get(InventoryUtil.createKey("RC",
                                _attrName));
                    if (invAttrData != null) {
                    String _attrVal = InventoryUtil.getAttributeValue(invAttrData);
		    attrvals.put(_attrName, _attrVal);
                    }
				}

				String commonType = StringUtils.defaultString(attrvals.get("RedCell.Config.EquipmentManager_CommonType"));
                String ipAddress = attrvals.get("RedCell.Config.EquipmentManager_IPAddress");

				if (commonType.equals("RTR")) {
                    device = new Router(domain, oid,  DeviceType.ROUTER);
                } else if (commonType.equals("SWTCH")) {
                    device = new Switch(domain, oid, DeviceType.SWITCH);
                } else if (commonType.equals("SWRT")) {
                    device = new Switch(domain, oid, DeviceType.ROUTER_SWITCH);
                } else if (commonType.equals("Firewall")) {
                    device = new Switch(domain, oid, DeviceType.ROUTER_SWITCH);
                } else {
                    device = new EndNode(domain, oid, DeviceType.ENDNODE);
                }
                // Unlike getDevices, an address passing isIPv6 leaves the primary management IP
                // unset rather than being stored through IpAddress.ofIPV6.
                if (StringUtils.isNotEmpty(ipAddress) && !isIPv6(ipAddress)) {
                	device.setPrimaryManagementIp(IpAddress.of(ipAddress));
                }
			}
		} catch (InvException e) {
            LOG.error("Exception caught while attempting getDevice", e);
		}
		
		return device;
	}

    /**
     * Reads one port by OID as a typed object, Port or PortObject, and builds an EthernetPort on
     * the given device from its getters, so no string parsing is involved. Returns null when the
     * object is neither type, and null when any exception is thrown, since the result is only
     * stored after the port is fully built.
     */
    EthernetPort getEthernetPort(Device device, String ethernetPortOid) {
        EthernetPort _ep = null;
        try {

            List<String> portAttrNames = new ArrayList<String>();
            portAttrNames.add("RedCell.Config.Port_IfIndex");
            portAttrNames.add("RedCell.Config.Port_IPAddress");
            portAttrNames.add("RedCell.Config.Port_SubMask");
            portAttrNames.add("RedCell.Config.Port_UniqueAddress");
            portAttrNames.add("RedCell.Config.Port_OperationType");
            portAttrNames.add("RedCell.Config.Port_SwitchMode");
            portAttrNames.add("RedCell.Config.Port_EntityName");

            // Each call looks up through a newly created manager of its own, so concurrent calls
            // share no manager.
            IDSObjectMgr57 invObjMgr = InvDataUtilFactory57.createInvObjMgr();
			Port port = null;
			PortObject portObject = null;
			boolean isPortObject = false;
			try {
				// The lookup is first cast to Port; a ClassCastException means another type came
				// back, so the same OID is fetched again and cast to PortObject, because the first
				// result was not kept.
				port = (Port) invObjMgr.getInvObject("Port", ethernetPortOid, null);
			} catch (ClassCastException checkIfPortObject) { //try as PortObject
				try {
					portObject = (PortObject) invObjMgr.getInvObject("Port", ethernetPortOid, null);
					isPortObject = true;
				} catch (ClassCastException ignoreInvalidType) { //Not a valid Port, ignore!
					// This return leaves from inside the outer try, so nothing is logged for an
					// object of neither type.
					return null;
				}
			}
			// Whichever branch runs below overwrites every one of these defaults.
			int ifIndex = 0;
			String uniqueAddress = "";
			String ip = "";
			String mask = "";
			int opType = 0;
			int switchMode = 0;
			if (isPortObject) {
				ifIndex = portObject.getIfIndex();
				uniqueAddress = portObject.getUniqueAddress();
				ip = portObject.getIPAddress();
				mask = portObject.getSubMask();
				opType = portObject.getOperationType();
				switchMode = portObject.getSwitchMode();
			} else {
				ifIndex = port.getIfIndex();
				uniqueAddress = port.getUniqueAddress();
				ip = port.getIPAddress();
				mask = port.getSubMask();
				opType = port.getOperationType();
				switchMode = port.getSwitchMode();
			}
            EthernetPort ethernetPort = new EthernetPort(device,
			ethernetPortOid, ifIndex);
            // Same UNKNOWN resolution as the attribute-based paths: layer-2 devices give SWITCHED,
            // all others ROUTED.
            if (opType == OperationMode.UNKNOWN.value()) {
                if (device.isLayer2()) {
                    opType = OperationMode.SWITCHED.value();
                } else {
                    opType = OperationMode.ROUTED.value();
                }
    
            }
            ethernetPort.setSwitched(opType == OperationMode.SWITCHED.value());
            if (!StringUtils.isEmpty(uniqueAddress)) {
                    ethernetPort.assignLanEndpoint(MacAddress.of(uniqueAddress));
            }
            if (!StringUtils.isEmpty(ip) && !StringUtils.isEmpty(mask)) {
                IpAddress ipAddress = IpAddress.of(ip);
                NetMask netmask = NetMask.of(mask);
                // A failure anywhere in subnet lookup or pool registration is logged at debug
                // level and the address is assigned with a null subnet.
                try {
                    Subnet subnet = getSubnet(ipAddress, netmask);
                    PoolFacade poolFacade = Factory.getInstance(PoolFacade.class);
                        poolFacade.addIpEndpoint("1", subnet, ipAddress.value(), ethernetPort.oid());
                    ethernetPort.assignIpEndpoint(ipAddress, subnet);
                } catch(Exception e0) {
                    LOG.debug(e0);
                    ethernetPort.assignIpEndpoint(ipAddress, null);
                }
            }
            // The first VLAN mode whose numeric value equals the port's switch mode is assigned as
            // NORMAL with 0 as the last argument, unless it is NA or UNKNOWN.
            if (opType == OperationMode.SWITCHED.value()) {
                for (VlanPortMode mode : VlanPortMode.values()) {
                    if (mode.value() == switchMode) {
                        if (mode.value() != VlanPortMode.NA.value() && mode.value() != VlanPortMode.UNKNOWN.value()) {
                            ethernetPort.assignVlanSettingData(VlanPortType.NORMAL, mode, 0);
                            break;
                        }
                    }
                }
            }
			_ep = ethernetPort;
        } catch (Exception e) {
            // Any exception, including one from the object lookup or domain constructors, is
            // logged and null returned because _ep is still unset.
            LOG.error(e);

        }
        return _ep;

    }

	 /*
	  * Finds the device owning the port whose unique address matches
	  * the given MAC address.
	  */
	  Device getDeviceForPortMacAddress( final com.obviro.network.domain.model.MacAddress macAddress) {
	
	 // Colons are stripped from the MAC before an EQUAL, case-sensitive match on the port's unique
	 // address; only the first matching port is used, and its parent device comes from getDevice,
	 // so it has no ports attached. Returns null when no port matches or when InvException is
	 // thrown.
	 IDSDefinitionMgr57 _invDefMgr = Factory.getInstance(IDSDefinitionMgr57.class);

	 IInventoryUtil56 _invUtil = Factory.getInstance(IInventoryUtil56.class);
	 InvFilterCriteriaGroupNPC _filterGroup = _invUtil.createGroupFilterCriteria(ConcatOperator.AND);
	 List<String> _criteriaList = new ArrayList<String>();
	 _filterGroup.setCriteria(_criteriaList);

	 InvFilterCriteriaNPC macCriteria = new InvFilterCriteriaNPC();
	 macCriteria.setAttribute(
         _invDefMgr.getInvAttribute("RedCell.Config.Port_UniqueAddress"));
     // For example "00:1A:2B:3C:4D:5E" becomes "001A2B3C4D5E"; with the case-sensitive property
     // the stored value must use the same letter case to match.
     String normalizedMacAddress = macAddress.value().replaceAll(":","");
	 macCriteria.setOperator(
			ComparativeOperator.EQUAL);
	 macCriteria.setValue(normalizedMacAddress);
	 macCriteria.setProperties(FilterCriteriaProperty.CASE_SENSITIVE.getValue());
     _filterGroup.getCriteria().add(macCriteria);

	 InvEntityTypeNPC _entity = _invDefMgr.getInvEntityType("Port");

	 InvFilterNPC _filter = new InvFilterNPC();
	 _filter.setEntityType(_entity);
	 _filter.setFilterCriteria(_filterGroup);

	 Collection<String> attrNames = new ArrayList<String>();
         attrNames.add("RedCell.Config.Port_EntityName");

	 // This query asks for EXTENDED_INV_OID, whereas the other queries here ask for
	 // EXTENDED_INV_CODE.
	 EnumSet<InvDataProperty> enumSet = EnumSet.of(InvDataProperty.EXTENDED_INV_OID);
	 IDSDataMgr57 _invDataMgr = Factory.getInstance(IDSDataMgr57.class);

	 IInvData57 _invData = null;
	 try {
		 _invData =	_invDataMgr.getInvData(_filter, attrNames, 100000, enumSet);
			 InvDataNPC _data =	_invData.getDataValues();
            OWBaseHashtable<InvDataEntityNPC> _dataMap = _data.getInvDataEntityNPCs();
			 Iterator<String> oids = _dataMap.keySet().iterator();
			 // Only the first port in the map's iteration order is considered, even if several
			 // share the address.
			 if (oids.hasNext()) {
			 	String oid = oids.next();
				 InvDataEntityNPC _npc = _dataMap.get(oid);
				 OWBaseHashtable<InvAttributeDataNPC> _attrMap = _npc.getInvAttributeDataNPCs();
                 Iterator<String> _arrIt = attrNames.iterator();
                 if (LOG.isDebugEnabled()) {
                     LOG.debug("Attribute values for Port Oid=" + oid);
                 }
                 Map<String, String> attrvals = new HashMap<String, String>();
				 while (_arrIt.hasNext()) {
					 String _attrName = _arrIt.next();
					InvAttributeDataNPC invAttrData = _attrMap.get(
                        InventoryUtil.createKey("RC",
                                _attrName));
                    if (invAttrData != null) {
					String _attrVal = InventoryUtil.getAttributeValue(invAttrData);
		    		attrvals.put(_attrName, _attrVal);
                    }
				}
				
			 // getDevice runs a second inventory query keyed by the parent name read from the
			 // port.
			 String deviceOid = attrvals.get("RedCell.Config.Port_EntityName");
             return getDevice(deviceOid);
		 }

	 } catch (InvException e) {
        LOG.error("Exception caught while attempting getDeviceForPortMacAddress", e);
	 }

	 return null;
	 }

/**
 * Finds Port entities whose unique address equals the colon-stripped MAC, compared
 * case-sensitively, and builds an EthernetPort on the given device for each. Returns null when
 * nothing matches or when InvException is thrown before any port was built.
 */
EthernetPort getEthernetPort(final Device device, final MacAddress macAddress) {

	 IDSDefinitionMgr57 _invDefMgr = Factory.getInstance(IDSDefinitionMgr57.class);
	 IInventoryUtil56 _invUtil = Factory.getInstance(IInventoryUtil56.class);
	 InvFilterCriteriaGroupNPC _filterGroup = _invUtil.createGroupFilterCriteria(ConcatOperator.AND);
	 List<String> _criteriaList = new ArrayList<String>();
	 _filterGroup.setCriteria(_criteriaList);

	 InvFilterCriteriaNPC macCriteria = new InvFilterCriteriaNPC();
	 macCriteria.setAttribute(
         _invDefMgr.getInvAttribute("RedCell.Config.Port_UniqueAddress"));
	 macCriteria.setOperator(
			ComparativeOperator.EQUAL);
	 String normalizedMacAddress = macAddress.value().replaceAll(":",""); 
	 macCriteria.setValue(normalizedMacAddress);
	 macCriteria.setProperties(FilterCriteriaProperty.CASE_SENSITIVE.getValue());
     _filterGroup.getCriteria().add(macCriteria);

	 InvEntityTypeNPC _entity = _invDefMgr.getInvEntityType("Port");

	 InvFilterNPC _filter = new InvFilterNPC();
	 _filter.setEntityType(_entity);
	 _filter.setFilterCriteria(_filterGroup);


	 Collection<String> attrNames = new ArrayList<String>();
	 attrNames.add("RedCell.Config.Port_IfIndex");
     attrNames.add("RedCell.Config.Port_IPAddress");
     attrNames.add("RedCell.Config.Port_SubMask");
     attrNames.add("RedCell.Config.Port_UniqueAddress");
     attrNames.add("RedCell.Config.Port_OperationType");
     attrNames.add("RedCell.Config.Port_SwitchMode");
     attrNames.add("RedCell.Config.Port_EntityName");

	 EnumSet<InvDataProperty> enumSet = EnumSet.of(InvDataProperty.EXTENDED_INV_CODE);
	 IDSDataMgr57 _invDataMgr = Factory.getInstance(IDSDataMgr57.class);
	 IInvData57 _invData = null;
	 EthernetPort ethernetPort = null;
	 try {
		 _invData =	_invDataMgr.getInvData(_filter, attrNames, 100000, enumSet);
		 InvDataNPC _data =	_invData.getDataValues();
		 OWBaseHashtable<InvDataEntityNPC> _dataMap = _data.getInvDataEntityNPCs();
		 Iterator<String> oids = _dataMap.keySet().iterator();
		 // ethernetPort is reassigned each pass, so with several matches the one built last in the
		 // map's iteration order is returned.
		 while (oids.hasNext()) {
		 	String oid = oids.next();
             InvDataEntityNPC _npc = _dataMap.get(oid);
             OWBaseHashtable<InvAttributeDataNPC> _attrMap = _npc.getInvAttributeDataNPCs();
			 Iterator<String> _arrIt =	attrNames.iterator();
                 if (LOG.isDebugEnabled()) {
                     LOG.debug("Attribute values for Port Oid=" + oid);
                 }
                 Map<String, String> attrvals = new HashMap<String, String>();
			 while (_arrIt.hasNext()) {
				 String _attrName = _arrIt.next();
                 InvAttributeDataNPC invAttrData = _attrMap.get(InventoryUtil.createKey("RC",
                                _attrName));
                 if (invAttrData != null) {
                        String _attrVal = InventoryUtil.getAttributeValue(invAttrData);
                        attrvals.put(_attrName, _attrVal);
                 }
			 }

			 String ifIndex = attrvals.get("RedCell.Config.Port_IfIndex");
                String ip =  attrvals.get("RedCell.Config.Port_IPAddress");
                String mask =  attrvals.get("RedCell.Config.Port_SubMask");
                String uniqueAddress =  attrvals.get("RedCell.Config.Port_UniqueAddress");
                String operationType =  attrvals.get("RedCell.Config.Port_OperationType");
                String switchMode =  attrvals.get("RedCell.Config.Port_SwitchMode");


			// These attributes must hold decimal integers; a NumberFormatException is not covered
			// by the InvException handler and leaves the method.
			int opType = Integer.parseInt(operationType);
			int imode = Integer.parseInt(switchMode);

			ethernetPort = new EthernetPort(device, oid, Integer.parseInt(ifIndex));
            // Unlike the other paths, end nodes also resolve UNKNOWN to SWITCHED. For example an
            // UNKNOWN port on an EndNode becomes switched, while one on a device that is neither
            // layer 2 nor an end node becomes ROUTED.
            if (opType == OperationMode.UNKNOWN.value()) {
                if (device.isLayer2()) {
                    opType = OperationMode.SWITCHED.value();
                } else if (device.isEndNode()) {
                    opType = OperationMode.SWITCHED.value();
                } else {
                    opType = OperationMode.ROUTED.value();
                }

            }
            ethernetPort.setSwitched(opType == OperationMode.SWITCHED.value());
            if (!StringUtils.isEmpty(uniqueAddress)) {
                ethernetPort.assignLanEndpoint(MacAddress.of(uniqueAddress));
            }
            // As in the other attribute-based paths, a failure in subnet lookup or pool
            // registration falls back to an endpoint with a null subnet.
            if (!StringUtils.isEmpty(ip) && !StringUtils.isEmpty(mask)) {
                IpAddress ipAddress = IpAddress.of(ip);
                NetMask netmask = NetMask.of(mask);
                try {
                    Subnet subnet = getSubnet(ipAddress, netmask);
                    PoolFacade poolFacade = Factory.getInstance(PoolFacade.class);
                    poolFacade.addIpEndpoint("1", subnet, ipAddress.value(), ethernetPort.oid());
                    ethernetPort.assignIpEndpoint(ipAddress, subnet);
                } catch(Exception e) {
                    e.printStackTrace();
                    ethernetPort.assignIpEndpoint(ipAddress, null);
                }
            }
            if (opType == OperationMode.SWITCHED.value()) {
                for (VlanPortMode pMode : VlanPortMode.values()) {
                    if (pMode.value() == imode) {
                        if (pMode.value() != VlanPortMode.NA.value() && pMode.value() != VlanPortMode.UNKNOWN.value()) {
                            ethernetPort.assignVlanSettingData(VlanPortType.NORMAL, pMode, 0);
                            break;
                        }
                    }
                }
            }
            if (ethernetPort.isSwitched()) {
                for (VlanPortMode mode : VlanPortMode.values()) {
                    if (mode.value() == Integer.parseInt(switchMode) && mode != VlanPortMode.NA && mode != VlanPortMode.UNKNOWN) {
                        ethernetPort.assignVlanSettingData(VlanPortType.NORMAL, mode, 0);

                    }
                }
            }

		 }
	 } catch (InvException e) {
        LOG.error("Exception caught while attempting ethernetPort", e);
	 }

	 return ethernetPort;
	 }

	 List<EthernetPort> getEthernetPorts(final Device device) {
	 IInventoryUtil56 _invUtil = Factory.getInstance(IInventoryUtil56.class);
	 InvFilterCriteriaGroupNPC _filterGroup = _invUtil.createGroupFilterCriteria(ConcatOperator.AND);
	 _filterGroup.setCriteria(new ArrayList<String>());

	 IDSDefinitionMgr57 _invDefMgr =	Factory.getInstance(IDSDefinitionMgr57.class);

	 InvEntityTypeNPC _entity = _invDefMgr.getInvEntityType("Port");
	 
	 InvFilterNPC _filter = new InvFilterNPC();
	 _filter.setEntityType(_entity);
	 _filter.setFilterCriteria(_filterGroup);

	 Set<String> oidSet = new HashSet<String>();
	 oidSet.add(device.oid());

	 // The device OID anchors a hierarchical criterion limited to the Port type with
	 // setAncestors(false); it is the only criterion in the AND group, so ports are selected by
	 // their place relative to the device, not by OID or attribute.
	 InvFilterHierarchicalCriteriaNPC _invHFilterNPC = new InvFilterHierarchicalCriteriaNPC();
	 _invHFilterNPC.setEntityIds(oidSet);
	 _invHFilterNPC.setAncestors(false);
	 _invHFilterNPC.setInventoryType(_entity);
	 _filterGroup.getCriteria().add(_invHFilterNPC);

	 List<String> attrNames = new ArrayList<String>();
	 attrNames.add("RedCell.Config.Port_IfIndex");
     attrNames.add("RedCell.Config.Port_IPAddress");
     attrNames.add("RedCell.Config.Port_SubMask");
     attrNames.add("RedCell.Config.Port_UniqueAddress");
     attrNames.add("RedCell.Config.Port_OperationType");
     attrNames.add("RedCell.Config.Port_SwitchMode");
     attrNames.add("RedCell.Config.Port_EntityName");

	 EnumSet<InvDataProperty> enumSet =	EnumSet.of(InvDataProperty.EXTENDED_INV_CODE);
	 IDSDataMgr57 _invDataMgr = Factory.getInstance(IDSDataMgr57.class);
	 List<EthernetPort> portList =	new ArrayList<EthernetPort>();

	 IInvData57 _invData = null;
	 try {
		 _invData = _invDataMgr.getInvData(_filter, attrNames, 100000, enumSet);
			
		 InvDataNPC _data = _invData.getDataValues();
         OWBaseHashtable<InvDataEntityNPC> _dataMap = _data.getInvDataEntityNPCs();
		 Iterator<String> _oids = _dataMap.keySet().iterator();
		 while (_oids.hasNext()) {
			 String _oid = _oids.next();
			 InvDataEntityNPC _npc = _dataMap.get(_oid);
			 OWBaseHashtable<InvAttributeDataNPC> _attrMap = _npc.getInvAttributeDataNPCs();
			 Iterator<String> _arrIt = attrNames.listIterator();
                 if (LOG.isDebugEnabled()) {
                     LOG.debug("Attribute values for Port Oid=" + _oid);
                 }
                 Map<String, String> attrvals = new HashMap<String, String>();
				 while (_arrIt.hasNext()) {
					 String _attrName = _arrIt.next();
					 InvAttributeDataNPC invAttrData = _attrMap.get(InventoryUtil.
                        createKey("RC", _attrName));
                    if (invAttrData != null) {
                        String _attrVal = InventoryUtil.getAttributeValue(invAttrData);
                        attrvals.put(_attrName, _attrVal);
                    }
				 }

			 String ifIndex = attrvals.get("RedCell.Config.Port_IfIndex");
             String ip = attrvals.get("RedCell.Config.Port_IPAddress");
             String mask = attrvals.get("RedCell.Config.Port_SubMask");
             String uniqueAddress = attrvals.get("RedCell.Config.Port_UniqueAddress");
             String operationType = attrvals.get("RedCell.Config.Port_OperationType");
             String switchMode = attrvals.get("RedCell.Config.Port_SwitchMode");

            
			// A non-numeric or missing operation type, switch mode or ifIndex raises
			// NumberFormatException, which the InvException handler does not catch.
			int opType = Integer.parseInt(operationType);
			int imode = Integer.parseInt(switchMode);

			EthernetPort ethernetPort = new	EthernetPort(device, _oid, Integer.parseInt(ifIndex));
            if (opType == OperationMode.UNKNOWN.value()) {
                if (device.isLayer2()) {
                    opType = OperationMode.SWITCHED.value();
                } else {
                    opType = OperationMode.ROUTED.value();
                }

            }
            ethernetPort.setSwitched(opType == OperationMode.SWITCHED.value());

			// The port is listed before its endpoints and VLAN data are set; the later steps
			// mutate this same object.
			portList.add(ethernetPort);

            // Non-alphanumerics are stripped only for the length test. For example
            // "00:1A:2B:3C:4D:5E" leaves 12 characters and is passed to MacAddress.of, while a
            // value leaving 16 is skipped. An IllegalArgumentException from MacAddress.of is
            // debug-logged and the port stays without a LAN endpoint.
            if (!StringUtils.isEmpty(uniqueAddress) && uniqueAddress.replaceAll("[^A-Za-z0-9]","").length() != 16) {
                try {
                        ethernetPort.assignLanEndpoint(MacAddress.of(uniqueAddress));
                } catch (IllegalArgumentException iae) {
                        if(LOG.isDebugEnabled()){
                        	LOG.debug("Invalid Mac Address: ",  iae);
                        }
                }
            }
            if (!StringUtils.isEmpty(ip) && !StringUtils.isEmpty(mask) 
                    && !ip.equals("0.0.0.0") && !mask.equals("0.0.0.0") && !isIPv6(ip)) {
                IpAddress ipAddress = IpAddress.of(ip);
                NetMask netmask = NetMask.of(mask);
                try {
                    Subnet subnet = getSubnet(ipAddress, netmask);
                    // A null subnet, which getSubnet returns on failure, skips pool registration
                    // but the address is still assigned with that null subnet.
                    if(subnet != null){
                    	 PoolFacade poolFacade = Factory.getInstance(PoolFacade.class);
                         poolFacade.addIpEndpoint("1", subnet, ipAddress.value(), ethernetPort.oid());
                    }
                    ethernetPort.assignIpEndpoint(ipAddress, subnet);
                } catch(Exception e) {
                	e.printStackTrace();
                    ethernetPort.assignIpEndpoint(ipAddress, null);
                }
            }
            if (opType == OperationMode.SWITCHED.value()) {
                for (VlanPortMode pMode : VlanPortMode.values()) {
                    if (pMode.value() == imode) {
                        if (pMode.value() != VlanPortMode.NA.value() && pMode.value() != VlanPortMode.UNKNOWN.value()) {
                            ethernetPort.assignVlanSettingData(VlanPortType.NORMAL, pMode, 0);
                            break;
                        }
                    }
                }
            }
            if (ethernetPort.isSwitched()) {
                for (VlanPortMode mode : VlanPortMode.values()) {
                    if (mode.value() == Integer.parseInt(switchMode) && mode != VlanPortMode.NA && mode != VlanPortMode.UNKNOWN) {
                        ethernetPort.assignVlanSettingData(VlanPortType.NORMAL, mode, 0);

                    }
                }
            }

			} 
		} catch (InvException e) {
            LOG.error("Exception caught while attempting getEthernetPorts", e);

		}
	 
	 return portList;
	 }
  
   
    /**
     * Reconciles the subnet from INetworkElementService with the one stored in the repository
     * under the address masked by the netmask. No stored subnet: the service's subnet is added and
     * returned. No service subnet: the stored one is returned. Same oid: the stored instance is
     * kept. Different oids: the stored subnet is replaced by the service's. Any exception prints a
     * stack trace and returns null, which the port builders treat as no subnet.
     */
    public  Subnet getSubnet(final IpAddress  ipEndpointAddress,final NetMask subnetMask) {

        INetworkElementService neService = Factory.getInstance(INetworkElementService.class);
        ISubnetRepository subnetRepo = Factory.getInstance(ISubnetRepository.class);
        try {
            Subnet rSubnet = neService.getSubnet(ipEndpointAddress, subnetMask);
            Subnet subnet = subnetRepo.find(ipEndpointAddress.maskedBy(subnetMask));
            if (subnet == null) {
                subnetRepo.add(rSubnet);
                return rSubnet;
            }
            if (rSubnet == null) {
                return subnet;
            }
            if (subnet.oid().equals(rSubnet.oid())) {
                return subnet;
            }
            // Removal comes before the add, so the repository ends up with only the service's
            // subnet for this network.
            subnetRepo.remove(subnet);
            subnetRepo.add(rSubnet);
            return rSubnet;
        } catch (Exception e) {
        	e.printStackTrace();
        	return null;
        }
    }
    
    /**
     * Uses the same pattern as getDevices: true when the string contains eight colon-separated
     * groups of one to four lowercase hex digits. find() accepts a match anywhere in the string.
     * For example "2001:db8:0:0:0:0:0:1" gives true, while the compressed "2001:db8::1" and a
     * dotted IPv4 address give false.
     */
    private boolean isIPv6(String ipAddress){
    	Pattern ipv6check = Pattern.compile("([0-9a-f]{1,4}:){7}([0-9a-f]){1,4}");
    	Matcher ipv6matcher = ipv6check.matcher(ipAddress);
    	if(ipv6matcher.find()){
    		return true;
    	}
    	return false;
    }
}
