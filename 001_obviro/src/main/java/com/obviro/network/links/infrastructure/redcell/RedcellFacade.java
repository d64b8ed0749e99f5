/*
 * Creates, finds and deletes physical links in the Redcell inventory, and maps devices to the
 * management IPs of their linked neighbours. Both createLink overloads build a "Link" inventory
 * object, store its type, then its name and endpoint attributes, then save it and return its OID,
 * or null on failure. getInventoryName supplies the summary text that createLink uses in link
 * names and that findLinkByPortOids uses in its job message. findLinkByPortOids queries the
 * physical link association in both directions. findLinkByManagementIpAddress filters equipment
 * managers by IP address and walks the injected device and link repositories. Each method obtains
 * its inventory managers per call, so the injected repositories are the only state held between
 * calls.
 */
package com.obviro.network.links.infrastructure.redcell;

import com.obviro.common.binder.Factory;
import com.obviro.common.binder.Inject;
import com.obviro.core.buscomp.datatransport.OWBCDTAttribute;
import com.obviro.core.buscomp.interfaces.IOWBCDTValidationError;
import com.obviro.core.job.Job;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.device.IDeviceRepository;
import com.obviro.network.domain.model.domain.IDomainRepository;
import com.obviro.network.domain.model.port.EthernetPort;
import com.obviro.network.domain.model.port.IEthernetPortRepository;
import com.obviro.network.infrastructure.networkelement.InventoryUtil;
import com.obviro.network.links.domain.model.link.ILinkRepository;
import com.obviro.network.links.domain.model.link.Link;
import com.obviro.redcell.ddi.discovery.link.ILinkDiscoveryDefs;
import com.obviro.redcell.rci.assocframework.AssociationUtilFactory;
import com.obviro.redcell.rci.assocframework.ICAssociationUtil42;
import com.obviro.redcell.rci.assocframework.IEGetCAssociations;
import com.obviro.redcell.rci.inventory.base.ComparativeOperator;
import com.obviro.redcell.rci.inventory.base.ConcatOperator;
import com.obviro.redcell.rci.inventory.base.IDSDataMgr57;
import com.obviro.redcell.rci.inventory.base.IDSDefinitionMgr57;
import com.obviro.redcell.rci.inventory.base.IInvData57;
import com.obviro.redcell.rci.inventory.base.IInvDataMgr56;
import com.obviro.redcell.rci.inventory.base.IInvObject54;
import com.obviro.redcell.rci.inventory.base.IInventoryUtil56;
import com.obviro.redcell.rci.inventory.base.InvAttributeDataNPC;
import com.obviro.redcell.rci.inventory.base.InvDataEntityNPC;
import com.obviro.redcell.rci.inventory.base.InvDataNPC;
import com.obviro.redcell.rci.inventory.base.InvDataProperty;
import com.obviro.redcell.rci.inventory.base.InvDataSummaryNPC;
import com.obviro.redcell.rci.inventory.base.InvDataUtilFactory56;
import com.obviro.redcell.rci.inventory.base.InvDataUtilFactory57;
import com.obviro.redcell.rci.inventory.base.InvEntityTypeNPC;
import com.obviro.redcell.rci.inventory.base.InvException;
import com.obviro.redcell.rci.inventory.base.InvFilterCriteriaGroupNPC;
import com.obviro.redcell.rci.inventory.base.InvFilterCriteriaNPC;
import com.obviro.redcell.rci.inventory.base.InvFilterNPC;
import com.obviro.runtime.OWBaseHashtable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class RedcellFacade
{
    private static final Logger LOG = org.apache.log4j.Logger.getLogger(RedcellFacade.class);


    /**
     * Injected; only findLinkByManagementIpAddress uses it, to turn equipment-manager OIDs from
     * the inventory query into Device objects.
     */
    @Inject
    private IDeviceRepository<Device> deviceRepository = null;

    /**
     * Injected; only the job-based createLink uses it, to reach each port's device and that
     * device's management IP for the link name.
     */
    @Inject
    private IEthernetPortRepository ethernetPortRepository = null;

    /**
     * Injected; only findLinkByManagementIpAddress uses it, to list every link attached to a
     * device.
     */
    @Inject
    private ILinkRepository linkRepository = null;


    /**
     * Links two ports
     * @param job the running job
     * @param portAOid oid of the A end port
     * @param portZOid oid of the Z end port
     * @return the OID of the newly created link, or null on failure
     */
    String createLink(Job job, String portAOid, String portZOid)
    {
        // Declared outside the try so the final return can read its OID; if createInvObject
        // throws, the catch returns null before that return is reached.
        IInvObject54 _newLink = null;
        String _sLinkType = "Ethernet Link";
        try
        {
            IInvDataMgr56 _invDataMgr = InvDataUtilFactory56.createInvDataMgr();

            // Create a new Link
            _newLink = _invDataMgr.createInvObject("Link", null);

            // Set the link type
            List<String> _attrNameList = new ArrayList<String>();
            _attrNameList.add("RedCell.Config.Link_LinkType");
            // The returned map is keyed by attribute name; if it is null, no attribute is set and
            // saveInvObject is never called, yet the method still falls through to return the new
            // object's OID.
            Map _attributeList = _newLink.readAttributes(_attrNameList);

            if (_attributeList != null)
            {
                OWBCDTAttribute _linkTypeAttr = (OWBCDTAttribute) _attributeList.get("RedCell.Config.Link_LinkType");
                if (_linkTypeAttr != null)
                    _linkTypeAttr.setValue(_sLinkType);

                List<OWBCDTAttribute> _attrValueList = new ArrayList<OWBCDTAttribute>();
                _attrValueList.add(_linkTypeAttr);
                // The link type is stored on its own before the name and endpoint attributes are
                // read in a second batch.
                _newLink.storeAttributes(_attrValueList);

                _attrNameList = new ArrayList<String>();
                _attrNameList.add("RedCell.Config.Link_Name");
                _attrNameList.add("RedCell.Config.Link_AEndPointEquipment");
                _attrNameList.add("RedCell.Config.Link_ZEndPointEquipment");

                _attributeList = _newLink.readAttributes(_attrNameList);

                // Each summary is the entity's inventory text, or null when getInventoryName finds
                // nothing or hits an InvException.
                String _sPortASummary = getInventoryName(portAOid);
                String _sPortZSummary = getInventoryName(portZOid);
                String portAip =null;
                String portZip =null;
                String portAsub =null;
                String portZsub =null;
                // If either lookup yields null, or its device or management IP does, the
                // dereferences below throw, and the Throwable catch returns null without saving.
                EthernetPort portA = ethernetPortRepository.findByOid(portAOid);
                EthernetPort portZ = ethernetPortRepository.findByOid(portZOid);
                portAip = portA.device().primaryManagementIp().toString();
                portZip = portZ.device().primaryManagementIp().toString();
                // Lazily captures everything before the first "(", so a summary such as
                // "ge-0/1(core)" yields "ge-0/1"; a summary with no "(" leaves the captured value
                // null.
                Pattern pA = Pattern.compile("(.*?)\\(");
                // String.valueOf turns a null summary into the text "null", so the matcher never
                // receives null; that text has no "(" and so leaves portAsub null.
                Matcher mA = pA.matcher(String.valueOf(_sPortASummary));
                if (mA.find())
                {
                    portAsub = mA.group(1);
                }
                // The same pattern is compiled again and its matcher reused for the Z summary.
                pA = Pattern.compile("(.*?)\\(");
                mA = pA.matcher(String.valueOf(_sPortZSummary));
                if (mA.find())
                {
                    portZsub = mA.group(1);
                }
                // Both names are rewritten only when both summaries matched; otherwise each keeps
                // its original inventory text. For example, "ge-0/1(core)" becomes "ge-0/1(" plus
                // the A device's management IP plus ")".
                if (portAip != null && portZip != null && portAsub != null && portZsub != null ){
                    _sPortASummary = portAsub+"("+portAip+")";
                    _sPortZSummary = portZsub+"("+portZip+")";
                }
                OWBCDTAttribute _linkNameAttr = (OWBCDTAttribute) _attributeList.get("RedCell.Config.Link_Name");
                if (_linkNameAttr != null)
                    _linkNameAttr.setValue(_sPortASummary + "-" + _sPortZSummary);

                OWBCDTAttribute _endPointAttrA = (OWBCDTAttribute) _attributeList.get("RedCell.Config.Link_AEndPointEquipment");
                if (_endPointAttrA != null)
                    _endPointAttrA.setValue(portAOid);

                OWBCDTAttribute _endPointAttrZ = (OWBCDTAttribute) _attributeList.get("RedCell.Config.Link_ZEndPointEquipment");
                if (_endPointAttrZ != null)
                    _endPointAttrZ.setValue(portZOid);

                _attrValueList = new ArrayList<OWBCDTAttribute>();
                _attrValueList.add(_linkNameAttr);
                _attrValueList.add(_endPointAttrA);
                _attrValueList.add(_endPointAttrZ);

                _newLink.storeAttributes(_attrValueList);

                // Save the new link
                IOWBCDTValidationError _validationErrorHandler = _invDataMgr.saveInvObject(_newLink);

                // Only an error-severity result aborts with null; a null result or one of lower
                // severity counts as success, and the OID is returned.
                if (_validationErrorHandler != null && (_validationErrorHandler.isErrorSeverity()))
                {
                    LOG.error("RedcellFacade::createLink: _validationErrorHandler " + _validationErrorHandler);
                    return null;
                }
            }

        }
        catch (Throwable t)
        {
            // Throwable is caught, so Errors as well as exceptions anywhere above are logged and
            // turned into a null result.
            LOG.error(t, t);
            return null;
        }
        // The OID is returned whenever nothing was thrown and the save gave no error-severity
        // validation result.
        return _newLink.getOID();
    }



    /**
     * Links a port to an endpoint known only by its MAC address
     * @param portAOid oid of the A end port
     * @param portAMac MAC address of the A end port
     * @param portZOid oid of the Z end port
     * @param portZMac MAC address of the Z end port
     * @return the OID of the newly created link, or null on failure
     */
    String createLink(String portAOid, String portAMac, String portZOid, String portZMac)
    {
        // Follows the same create, store and save sequence as the job-based overload, but takes no
        // job, uses no repository, and describes the Z end only by its MAC.
        IInvObject54 _newLink = null;
        String _sLinkType = "Ethernet Link";
        try
        {
            IInvDataMgr56 _invDataMgr = InvDataUtilFactory56.createInvDataMgr();

            // Create a new Link
            _newLink = _invDataMgr.createInvObject("Link", null);

            // Set the link type
            List<String> _attrNameList = new ArrayList<String>();
            _attrNameList.add("RedCell.Config.Link_LinkType");
            Map _attributeList = _newLink.readAttributes(_attrNameList);

            if (_attributeList != null)
            {
                OWBCDTAttribute _linkTypeAttr = (OWBCDTAttribute) _attributeList.get("RedCell.Config.Link_LinkType");
                if (_linkTypeAttr != null)
                    _linkTypeAttr.setValue(_sLinkType);

                List<OWBCDTAttribute> _attrValueList = new ArrayList<OWBCDTAttribute>();
                _attrValueList.add(_linkTypeAttr);
                _newLink.storeAttributes(_attrValueList);

                _attrNameList = new ArrayList<String>();
                _attrNameList.add("RedCell.Config.Link_Name");
                _attrNameList.add("RedCell.Config.Link_AEndPointEquipment");
                _attrNameList.add("RedCell.Config.Link_ZEndPointEquipment");
                _attrNameList.add("RedCell.Config.Link_AEndPointAddress");
                _attrNameList.add("RedCell.Config.Link_ZEndPointAddress");

                _attributeList = _newLink.readAttributes(_attrNameList);

                // Only the A end is looked up by name; the Z end appears in the link name as its
                // MAC.
                String _sPortASummary = getInventoryName(portAOid);

                OWBCDTAttribute _linkNameAttr = (OWBCDTAttribute) _attributeList.get("RedCell.Config.Link_Name");
                if (_linkNameAttr != null)
                    _linkNameAttr.setValue(_sPortASummary + "-[UNKNOWN]" + portZMac);

                OWBCDTAttribute _endPointAttrA = (OWBCDTAttribute) _attributeList.get("RedCell.Config.Link_AEndPointEquipment");
                if (_endPointAttrA != null)
                    _endPointAttrA.setValue(portAOid);

                OWBCDTAttribute _endPointAttrZ = (OWBCDTAttribute) _attributeList.get("RedCell.Config.Link_ZEndPointEquipment");
                if (_endPointAttrZ != null)
                    _endPointAttrZ.setValue(portZOid);

                OWBCDTAttribute _endPointAddressAttrA = (OWBCDTAttribute) _attributeList.get("RedCell.Config.Link_AEndPointAddress");
                if (_endPointAddressAttrA != null)
                    _endPointAddressAttrA.setValue(portAMac);

                OWBCDTAttribute _endPointAddressAttrZ = (OWBCDTAttribute) _attributeList.get("RedCell.Config.Link_ZEndPointAddress");
                if (_endPointAddressAttrZ != null)
                    _endPointAddressAttrZ.setValue(portZMac);

                _attrValueList = new ArrayList<OWBCDTAttribute>();
                _attrValueList.add(_linkNameAttr);
                _attrValueList.add(_endPointAttrA);
                _attrValueList.add(_endPointAttrZ);
                    // The address attributes carry the MAC values. The equipment attributes carry
                    // portAOid and portZOid exactly as given.
                    _attrValueList.add(_endPointAddressAttrA);
                    _attrValueList.add(_endPointAddressAttrZ);

                _newLink.storeAttributes(_attrValueList);

                // Save the new link
                IOWBCDTValidationError _validationErrorHandler = _invDataMgr.saveInvObject(_newLink);

                // As in the other overload, only an error-severity validation result turns the
                // save into a null return.
                if (_validationErrorHandler != null && (_validationErrorHandler.isErrorSeverity()))
                {
                    LOG.error("RedcellFacade::createLink: _validationErrorHandler " + _validationErrorHandler);
                    return null;
                }
            }

        }
        catch (Throwable t)
        {
            // Any Throwable, including a failure while creating the inventory manager, is logged
            // and yields null.
            LOG.error(t, t);
            return null;
        }
        return _newLink.getOID();
    }







    /**
     * Checks for a link between two ports, in either direction, and reports a found link on the job
     * @param job the running job
     * @param portAOid portAOid
     * @param portZOid portZOid
     * @return true if a link exists between both ends
     */
    boolean findLinkByPortOids(Job job, String portAOid, String portZOid)
    {
        boolean _foundLink = false;
        String _linkOid = null;
        IEGetCAssociations _ieGetCAssociations = new IEGetCAssociations();
        try
        {
            // Get link
            ICAssociationUtil42 cAssocUtil = AssociationUtilFactory.createCAssociationUtil();
            _ieGetCAssociations = new IEGetCAssociations();

            // The query is limited to associations with owner "RC" and name "Redcell Physical
            // Link", with single-element A and Z id sets holding the two ports.
            _ieGetCAssociations.setAssocOwner("RC");
            _ieGetCAssociations.setAssocName("Redcell Physical Link");
            Set<String> _entityAList = new HashSet<String>();
            _entityAList.add(portAOid);
            _ieGetCAssociations.setEntityAIds(_entityAList);
            Set<String> _entityZList = new HashSet<String>();
            _entityZList.add(portZOid);
            _ieGetCAssociations.setEntityZIds(_entityZList);

            // The results are read back from the same request object through getEntityList.
            cAssocUtil.getAssociations(_ieGetCAssociations);

            if (_ieGetCAssociations.getEntityList() != null && !_ieGetCAssociations.getEntityList().isEmpty())
            {
                if (LOG.isDebugEnabled())
                    LOG.debug("EntityA/Z getAssociations query returned " + _ieGetCAssociations.getEntityList().size());
                _foundLink = true;
                // Only the first matching association supplies the link OID; any further matches
                // show up only in the debug count.
                _linkOid = _ieGetCAssociations.getEntityList().get(0).getEntityOwoid().getOID();
            }
            else
            {

                // No link from A to Z; try again with the port positions swapped
                _ieGetCAssociations.setEntityAIds(_entityZList);
                _ieGetCAssociations.setEntityZIds(_entityAList);
                // The same request object is reused for the swapped query, with the two id sets
                // exchanged.
                cAssocUtil.getAssociations(_ieGetCAssociations);

                if (_ieGetCAssociations.getEntityList() != null && !_ieGetCAssociations.getEntityList().isEmpty())
                {
                    if (LOG.isDebugEnabled())
                        LOG.debug("EntityZ/A getAssociations query returned " + _ieGetCAssociations.getEntityList().size());
                    _foundLink = true;
                    _linkOid = _ieGetCAssociations.getEntityList().get(0).getEntityOwoid().getOID();
                }
            }

            // The flag is set before the names are looked up, so a failure while reporting still
            // returns true.
            if (_foundLink)
            {
                // a link between the two ports exists; report it on the job
                String _portAName = getInventoryName(portAOid);
                String _portZName = getInventoryName(portZOid);
                String _linkName = getInventoryName(_linkOid);
                // The parameters are joined with "|" in this order: link title constant, link
                // name, A port name, Z port name; any name not found appears as "null".
                String _msgParams = ILinkDiscoveryDefs.LINK_TITLE_ETH + "|" + _linkName + "|" + _portAName + "|" + _portZName;

                job.info("RC_LINK_DISCOVERY", 22, new Object[] { _msgParams });
            }

        }
        catch (Exception _e)
        {
            // Exceptions are logged and swallowed, so a failed query returns false, the same
            // result as finding no link.
            LOG.error("Failed to Query Links by CAssocation ", _e);
        }

        return _foundLink;

    }



    /**
     * Gets the inventory name of a given entity (pEquipmentOid)
     * @param pEquipmentOid
     * @return the summary text of the entity, or null if none was found
     */
    String getInventoryName(String pEquipmentOid)
    {
        String _name = null;
        try
        {
            // A one-element id list is passed so that the returned summary map can be read back by
            // the same OID.
            IDSDataMgr57 dsDataMgr = InvDataUtilFactory57.createInvDataMgr();
            List _entityIds = new ArrayList();
            _entityIds.add(pEquipmentOid);
            Map<String, InvDataSummaryNPC> _summary = dsDataMgr.getInvDataSummaries(null, _entityIds);

            if (_summary != null)
            {
                // Either a null map or a missing entry for this OID leaves the result null.
                InvDataSummaryNPC _np = _summary.get(pEquipmentOid);
                if (_np != null)
                {
                    _name = _np.getText();
                }
            }
        }
        catch (InvException _e)
        {
            // Only InvException is caught and logged here, and the method then returns null; other
            // runtime exceptions reach the caller, where createLink catches Throwable and
            // findLinkByPortOids catches Exception.
            LOG.warn("", _e);
        }
        return _name;
    }

    /**
     * Delete a link
     * @param link the oid of the link
     */
    void deleteLink(String link)
    {
         // The manager is created outside the try, so a failure there propagates to the caller; a
         // failed delete is only logged, and the caller is not told.
         IInvDataMgr56 invDataMgr = InvDataUtilFactory56.createInvDataMgr();
        try
        {
            invDataMgr.deleteInvObject("Link", link);
        }
        catch (Throwable t)
        {
            LOG.error(t, t);
        }
    }


    /**
     * Query the Redcell inventory for the equipment managers with the given
     * management IP address and collect the devices linked to them
     * @param adapterIp The management IP address
     * @return A map from linked device oid to its management IP address
     */
    public Map<String, String> findLinkByManagementIpAddress(String adapterIp)
    {
        IDSDefinitionMgr57 _invDefMgr = Factory.getInstance(IDSDefinitionMgr57.class);
        IInventoryUtil56 _invUtil = Factory.getInstance(IInventoryUtil56.class);

        // The filter is an AND group with one criterion: an equipment manager's IPAddress
        // attribute equal to adapterIp.
        InvFilterCriteriaGroupNPC _filterGroup = _invUtil.createGroupFilterCriteria(ConcatOperator.AND);

        List<String> _criteriaList = new ArrayList<String>();
        _filterGroup.setCriteria(_criteriaList);

        InvFilterCriteriaNPC adapterIpCriteria = new InvFilterCriteriaNPC();
        adapterIpCriteria.setAttribute(_invDefMgr.getInvAttribute("RedCell.Config.EquipmentManager_IPAddress"));
        adapterIpCriteria.setOperator(ComparativeOperator.EQUAL);
        adapterIpCriteria.setValue(adapterIp);
        _filterGroup.getCriteria().add(adapterIpCriteria);

        // The query is limited to EquipmentManager entities.
        InvEntityTypeNPC _entity = _invDefMgr.getInvEntityType("EquipmentManager");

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

        IDSDataMgr57 _invDataMgr = null;
        _invDataMgr = Factory.getInstance(IDSDataMgr57.class);

        Map<String, String> deviceOidToIp = new HashMap<String, String>();
        IInvData57 _invData = null;


        IDomainRepository domainRepository = Factory.getInstance(IDomainRepository.class);
        domainRepository.findDefault();

        try
        {
            _invData = _invDataMgr.getInvData(_filter, attrNames, 100000, enumSet);
            InvDataNPC _data = _invData.getDataValues();
            OWBaseHashtable<InvDataEntityNPC> _dataMap = _data.getInvDataEntityNPCs();
            // Each key of the result map is an equipment-manager OID, which is also looked up
            // below as a Device OID.
            Iterator<String> oids = _dataMap.keySet().iterator();
            while (oids.hasNext())
            {
                String oid = oids.next();
                InvDataEntityNPC _npc = _dataMap.get(oid);
                OWBaseHashtable<InvAttributeDataNPC> _attrMap = _npc.getInvAttributeDataNPCs();
                Iterator<String> _arrIt = attrNames.iterator();
                if(LOG.isDebugEnabled())
                    LOG.debug("Attribute values for Device Oid="+oid);
                Map<String, String> attrvals = new HashMap<String, String>();
                while (_arrIt.hasNext())
                {
                    String _attrName = _arrIt.next();
                    // Attribute data is keyed by the "RC" owner combined with the attribute name
                    // through InventoryUtil.createKey; attributes missing from the result are
                    // skipped.
                    InvAttributeDataNPC invAttrData = _attrMap.get(InventoryUtil.createKey("RC", _attrName));

                    if (invAttrData != null)
                    {
                        attrvals.put(_attrName, InventoryUtil.getAttributeValue(invAttrData));
                    }
                }
                // An OID with no matching Device adds nothing to the result.
                Device self = deviceRepository.findByOid(oid);
                if (self != null)
                {
                    List<Link> links = linkRepository.find(self);
                    for (Link link : links)
                    {
                        // the adjacent device is whichever end is not this device
                        Device adjacent = null;
                        // The neighbour is whichever end of the link is not this device: deviceB
                        // when deviceA equals self, otherwise deviceA.
                        if (link.deviceA().equals(self))
                        {
                            adjacent = link.deviceB();
                        }
                        else
                        {
                            adjacent = link.deviceA();
                        }
                        if (adjacent != null)
                        {
                            IpAddress managementIP = adjacent.primaryManagementIp();
                            // Keying by the neighbour's OID stores a neighbour reached through
                            // several links or managers only once, with later writes replacing
                            // earlier ones.
                            deviceOidToIp.put(adjacent.oid(), managementIP.getValue());
                        }
                    }
                }
            }
        }
        catch (InvException e)
        {
            // An InvException is printed and not rethrown; the map is returned with whatever
            // entries were collected before the failure, which may be none.
            e.printStackTrace();
        }
        return deviceOidToIp;
    }



}
