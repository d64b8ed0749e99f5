package com.obviro.network.application.impl.vlan;

import RedCell.RCJobUtil;

import com.obviro.common.binder.Factory;
import com.obviro.common.domain.IUnitOfWork;
import com.obviro.common.exception.OWException;
import com.obviro.common.exception.OWRemoteException;
import com.obviro.common.utility.OWOID;
import com.obviro.core.message.OWMSGQuery;
import com.obviro.core.persistence.hibernate.HibernateService;
import com.obviro.ddi.DeviceDriverFactory;
import com.obviro.ddi.InterfaceNotSupportedException;
import com.obviro.ddi.net.app.IBridgeService;
import com.obviro.ddi.net.app.data.VlanEntry;
import com.obviro.ddi.net.app.data.VlanPortEntry;
import com.obviro.network.domain.model.vlan.Vlan;
import com.obviro.network.domain.model.vlan.VlanDomain;
import com.obviro.network.domain.model.vlan.VlanDomainMembership;
import com.obviro.network.domain.model.vlan.VlanMembership;
import com.obviro.network.domain.model.vlan.VlanViewData;
import com.obviro.redcell.assocframework.CAssociationUtil;
import com.obviro.redcell.assocframework.HAssociationUtil;
import com.obviro.redcell.rci.assocframework.CAssociationDefNPC;
import com.obviro.redcell.rci.assocframework.CAssociationNPC;
import com.obviro.redcell.rci.assocframework.HAssociationNPC;
import com.obviro.redcell.rci.assocframework.IEGetCAssociations;
import com.obviro.redcell.rci.assocframework.IEGetHParent;
import com.obviro.redcell.rci.inventory.base.IDSObjectMgr57;
import com.obviro.redcell.rci.inventory.base.IInvObject54;
import com.obviro.redcell.rci.inventory.base.InvException;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;

public class VlanService extends HibernateService {
	
	private static Logger 						log 			= Logger.getLogger(VlanService.class);
	
	/// Flag indicating whether the default Vlan Domain has been created
	private static boolean						initialized						= false;
	private static String						VLAN_MSG_CAT					= "net.vlan";
	/**
	 * Set by UpdateVlanData. cleanupVlans, updateVlanMembershipsInDb and cleanupDeletedDevice log
	 * with whatever value was last set.
	 */
	private String 								jobId;
	/**
	 * These caches belong to one instance and are keyed by device oid or endpoint oid. Results can
	 * differ between service instances.
	 */
	private Map<String, List<VlanPortEntry>>	deviceVlanPortEntryCache		= Maps.newConcurrentMap();
	private Map<String, List<Integer>>			portToVlanIdsMap				= Maps.newConcurrentMap();
	private Map<String, List<Integer>>			deviceToVlanIdsMap				= Maps.newConcurrentMap();
	// egressOid, tagged/untagged
	private Map<String, String> 				portToTaggedMap					= Maps.newConcurrentMap();
	// deviceOid, vlanEntries
	private Map<String, List<VlanEntry>>		deviceVlanEntryCache			= Maps.newConcurrentMap();
	/**
	 * Holds the name and owner code of the device read most recently. They are used for the driver
	 * lookup and the error message.
	 */
	private String								deviceName;
	private String								ownerCode;

	/**
	 * The static flag makes only the first instance in this class loader check for the default
	 * domain. Later instances skip the database query.
	 */
	public VlanService(){
		super();
		if (initialized == false){
			// Create the default domain once, if it does not exist yet.
			createDefaultDomain();
			initialized = true;	
		}
	}
	
	public void UpdateVlanData(String deviceOid, String jobId, Boolean forceDeviceRead){
		this.jobId = jobId;
		Map<String, Vlan> vlansToAdd = Maps.newHashMap();
		Map<String, List<VlanMembership>> foundVlanMems = Maps.newHashMap();
		List<VlanEntry> vlanEntries = updateVlanEntryData(deviceOid, jobId, forceDeviceRead);
		if (vlanEntries == null) {
			return;
		}
		for (VlanEntry vlanEntry : vlanEntries){
			Set<String> egressPorts = vlanEntry.getEgressPorts();
			for (String egressPort : egressPorts){
				// Determine the vlan Domain
				String vlanDomainOid = "";
				// The domain is resolved in order: the endpoint's own assignment, then the nearest
				// assigned ancestor, then the default domain.
				VlanDomainMembership vlanDomainMem = getVlanDomainMembershipByEquipOid(egressPort);
				if (vlanDomainMem == null){
					// The endpoint hasn't been assigned to a domain
					vlanDomainOid = findParentVlanDomainAssignment(egressPort);
					if (vlanDomainOid == null){
						// Assign to the default domain.
						vlanDomainOid = getDefaultVlanDomain().getId();
					}
				} else {
					vlanDomainOid = vlanDomainMem.getVlanDomainId();
				}
				
				Vlan vlan = getVlanByVlanDomainAndId(vlanDomainOid, vlanEntry.getVlanId());
				if (vlan == null){
					// Check the map of new vlans.  If found, use that.
					vlan = vlansToAdd.get(vlanDomainOid + "|" + vlanEntry.getVlanId());
					if (vlan == null){
						// Job status is only written when a job id was given. The debug log is
						// always written.
						if (jobId != null){
							if (vlanEntry.getName() != null && !vlanEntry.getName().isEmpty()){
								log.debug(OWMSGQuery.fetchMessageWithSubstitution(VLAN_MSG_CAT, 2L, "" + vlanEntry.getName() + "|" + getVlanDomainName(vlanDomainOid)));
								String name = String.format("%s|%s", vlanEntry.getName(), getVlanDomainName(vlanDomainOid));
								RCJobUtil.LogJobStatus(jobId, VLAN_MSG_CAT, 2, 2, name);
							} else {
								log.debug(OWMSGQuery.fetchMessageWithSubstitution(VLAN_MSG_CAT, 10L, "" + vlanEntry.getVlanId() + "|" + getVlanDomainName(vlanDomainOid)));
								String name = String.format("%s|%s", vlanEntry.getVlanId(), getVlanDomainName(vlanDomainOid));
								RCJobUtil.LogJobStatus(jobId, VLAN_MSG_CAT, 2, 10, name);
							}
						}

						// The device gives no description, so the vlan name fills both name and
						// description.
						vlan = new Vlan(vlanEntry.getVlanId(), vlanEntry.getName(), vlanEntry.getName(), vlanDomainOid, 0);
						vlansToAdd.put(vlanDomainOid + "|" + vlanEntry.getVlanId(), vlan);
					}
				}
				
				VlanMembership vlanMembership = getVlanMembership(egressPort, vlan.getId());
				String switchMode = getSwitchPortMode(egressPort);
				// "untagged" when the port is listed among the untagged ports, otherwise "tagged".
				// These exact strings are what the tagged queries match.
				String tagged = isPortTaggedOrUntagged(egressPort, vlanEntry.getUntaggedPorts());
				// Check to see if a vlanMembership object exists on the egressPort
				if (vlanMembership == null){
					// The vlan membership does not exist.
					String equipName = getEquipmentName(egressPort);
					log.debug(OWMSGQuery.fetchMessageWithSubstitution(VLAN_MSG_CAT, 4L, equipName + "|" + getVlanDomainName(vlanDomainOid) + " - " + vlan.getName()));
					if (jobId != null){
						RCJobUtil.LogJobStatus(jobId, VLAN_MSG_CAT, 2, 4, equipName + "|" + getVlanDomainName(vlanDomainOid) + " - " + vlan.getName());
					}
					vlanMembership = new VlanMembership(vlan.getId(), egressPort, deviceOid, switchMode, tagged);
				} else {
					String equipName = getEquipmentName(egressPort);
					log.debug(OWMSGQuery.fetchMessageWithSubstitution(VLAN_MSG_CAT, 3L, equipName));
					if (jobId != null){
						RCJobUtil.LogJobStatus(jobId, VLAN_MSG_CAT, 2, 3, equipName);
					}
					vlanMembership.setVlanOid(vlan.getId());
					vlanMembership.setSwitchportMode(switchMode);
					vlanMembership.setTagged(tagged);
				}
				
				// One endpoint can carry several vlans, so memberships are grouped in a list per
				// endpoint oid.
				List<VlanMembership> vlanMems = foundVlanMems.get(vlanMembership.getEndpointOid());
				if (vlanMems == null){
					vlanMems = Lists.newArrayList();
				}
				vlanMems.add(vlanMembership);
				foundVlanMems.put(vlanMembership.getEndpointOid(), vlanMems);
			}
		}
		// The order matters. New vlans are saved, then memberships are reconciled, then every vlan
		// left with no membership on any device is deleted. Moving cleanupVlans earlier would keep
		// vlans whose last member was just dropped.
		updateVlansInDb(vlansToAdd);
		updateVlanMembershipsInDb(deviceOid, foundVlanMems);
		cleanupVlans();
	}

	/**
	 * Every new vlan is saved under one commit.
	 */
	private void updateVlansInDb(Map<String, Vlan> vlans) {
		IUnitOfWork uow = Factory.getInstance(IUnitOfWork.class);
		for (String key : vlans.keySet()){
			Vlan vlan = vlans.get(key);
			getSession().save(vlan);
		}
		uow.commit();
	}

	/**
	 * Only a Port has a switch mode, read as lowercase text. Interfaces and every other entity
	 * type get "NA".
	 */
	private String getSwitchPortMode(String oid) {
		IInvObject54 invObj = getEquipment(oid);
		if (invObj.getEntityType().equals("Interface"))
			return "NA";
		
		if (invObj.getEntityType().equals("Port")){
			return invObj.readProperty("RedCell.Config.Port_SwitchMode").toString().toLowerCase();
		}
		
		return "NA";
	}

	/**
	 * Scans every vlan in the database, not just one device's, and deletes those with no
	 * membership. All deletes share one commit.
	 */
	private void cleanupVlans() {
		IUnitOfWork uow = Factory.getInstance(IUnitOfWork.class);
		List<Vlan> existingVlans = getAllVlans();
		for (Vlan vlan : existingVlans){
			if (!vlanMembershipExistsForVlan(vlan.getId())){
				String vlanDomainName = vlan.getVlanDomainName();
				String vlanName = vlan.getName();
				log.debug(OWMSGQuery.fetchMessageWithSubstitution(VLAN_MSG_CAT, 6L, vlanDomainName + " - " + vlanName));
				RCJobUtil.LogJobStatus(jobId, VLAN_MSG_CAT, 2, 6, vlanDomainName + " - " + vlanName);
				getSession().delete(vlan);
			}
		}
		uow.commit();
	}

	/**
	 * A stored membership is kept only if the found map holds one with the same endpoint oid and
	 * vlan oid. Otherwise it is deleted. All found memberships are then saved or updated in the
	 * same commit.
	 */
	public void updateVlanMembershipsInDb(String deviceOid, Map<String, List<VlanMembership>> foundVlanMemberships) {
		IUnitOfWork uow = Factory.getInstance(IUnitOfWork.class);
		List<VlanMembership> existingVlanMems = getVlanMembershipsForDeviceOid(deviceOid);
		// Check to see whether each vlan membership in the db was still found on the device
		for (VlanMembership existingVlanMembership : existingVlanMems){
			if (!doesVlanMemExistInFoundMap(existingVlanMembership, foundVlanMemberships)){
				// We have a vlan membership in the database that no longer exists.  Delete it.
				String equipName = getEquipmentName(existingVlanMembership.getEndpointOid());
				String vlanDomain = existingVlanMembership.getVlanDomainName();
				String vlanName = getVlanName(existingVlanMembership.getVlanOid());
				log.debug(OWMSGQuery.fetchMessageWithSubstitution(VLAN_MSG_CAT, 5L, equipName + "|" + vlanDomain + " - " + vlanName));
				RCJobUtil.LogJobStatus(jobId, VLAN_MSG_CAT, 2, 5, equipName + "|" + vlanDomain + " - " + vlanName);
				getSession().delete(existingVlanMembership);
			}
		}
		
		// Save or update all of the found memberships.
		for (String key : foundVlanMemberships.keySet()){
			List<VlanMembership> vlanMems = foundVlanMemberships.get(key);
			if (vlanMems != null){
				for (VlanMembership vlanMem : vlanMems){
					getSession().saveOrUpdate(vlanMem);
				}
			}
		}
		uow.commit();
	}
	
	public String getVlanDomainNameForVlan(String vlanOid) {
		if (vlanOid == null)
			return null;
		Vlan vlan = getSession().get(Vlan.class, vlanOid);
		if (vlan == null)
			return null;
		
		VlanDomain vlanDomain = getSession().get(VlanDomain.class, vlan.getVlanDomainOid());
		if (vlanDomain == null)
			return null;
		
		return vlanDomain.getName();
	}
	

	/**
	 * Null when the endpoint was not seen at all. The map is keyed by endpoint oid, so only the
	 * vlan oid really decides the match.
	 */
	private Boolean doesVlanMemExistInFoundMap(VlanMembership targetVlanMem, Map<String, List<VlanMembership>> foundMap) {
		List<VlanMembership> vlanMems = foundMap.get(targetVlanMem.getEndpointOid());
		if (vlanMems == null){
			return Boolean.FALSE;
		}
		for (VlanMembership vlanMem : vlanMems){
			if (vlanMem.getEndpointOid().equals(targetVlanMem.getEndpointOid())
					&& vlanMem.getVlanOid().equals(targetVlanMem.getVlanOid()))
				return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	public Vlan getVlanById(String id){
		return getSession().get(Vlan.class, id);
	}
	
	public VlanMembership getVlanMembershipById(String id){
		return getSession().get(VlanMembership.class, id);
	}
	
	public List<Vlan> getAllVlans() {
		return query("from Vlan").list();
	}	
	
	public List<VlanMembership> getAllVlanMemberships() {
		return query("from VlanMembership").list();
	}
	
	/**
	 * Returns the first vlan with this id in the domain, or null.
	 */
	public Vlan getVlanByVlanDomainAndId(String vlanDomain, int vlanId) {
		List<Vlan> vlans = getSession().createQuery("from Vlan where vlan_domain_oid = :vlanDomain"
				+ " and vlan_id = '" + vlanId + "'")
				.setParameter("vlanDomain", vlanDomain).list();
		if (vlans.size() > 0)
			return vlans.get(0);
		return null;
	}
	
	/**
	 * Returns null rather than an empty list when the endpoint has no memberships.
	 */
	public List<VlanMembership> getVlanMemsByEndPointOid(String endPointOid){
		List<VlanMembership> vlanMems = getSession().createQuery("from VlanMembership where end_point_oid = :endPointOid")
				.setParameter("endPointOid", endPointOid).list();
		if (vlanMems.size() > 0)
			return vlanMems;
		return null;
	}
	
	public VlanMembership getVlanMembership(String endPointOid, String vlanOid){
		List<VlanMembership> vlanMems = getSession().createQuery("from VlanMembership where end_point_oid = :endPointOid and vlan_oid = :vlanOid")
				.setParameter("endPointOid", endPointOid).setParameter("vlanOid", vlanOid).list();
		if (vlanMems.size() > 0)
			return vlanMems.get(0);
		return null;
	}
	
	public List<VlanMembership> getAllVlanMembershipsForVlanOid(String vlanOid){
		return getSession().createQuery("from VlanMembership where vlan_oid = :vlanOid")
				.setParameter("vlanOid", vlanOid).list();
	}

	public Boolean vlanMembershipExistsForVlan(String vlanOid) {
		if (getAllVlanMembershipsForVlanOid(vlanOid).size() == 0){
			return false;
		}
		return true;
	}
	
	public Boolean doesVlanExist(String vlanDomain, int vlanId) {
		if (getVlanByVlanDomainAndId(vlanDomain, vlanId) == null)
			return false;
		return true;
	}
	
	public List<VlanMembership> getVlanMembershipsForDeviceOid(String deviceOid){
		return getSession().createQuery("from VlanMembership where device_oid = :deviceOid")
				.setParameter("deviceOid", deviceOid).list();
	}
	
	public List<VlanMembership> getVlanMembershipsForDeviceOid(String deviceOid, String vlanOid){
		return getSession().createQuery("from VlanMembership where device_oid = :deviceOid and vlan_oid = :vlanOid")
				.setParameter("deviceOid", deviceOid).setParameter("vlanOid", vlanOid).list();
	}

	public int getVlanMemberCount(String vlanOid){
		List<VlanMembership> vlanMems = getSession().createQuery("from VlanMembership where vlan_oid = :vlanOid")
				.setParameter("vlanOid", vlanOid).list();
		if (vlanMems == null)
			return 0;
		return vlanMems.size();
	}
	
	public int getVlanDomainMemberCount(String vlanDomainOid){
		List<VlanDomainMembership> vlanDomainMems = getSession().createQuery("from VlanDomainMembership where vlan_domain_oid = :vlanDomainOid")
				.setParameter("vlanDomainOid", vlanDomainOid).list();
		if (vlanDomainMems == null)
			return 0;
		return vlanDomainMems.size();
	}
	
	/**
	 * Returns null after logging when the inventory lookup throws.
	 */
	public IInvObject54 getDevice(String deviceOid) {
		IDSObjectMgr57 objMgr = Factory.getInstance(IDSObjectMgr57.class);
		try {
			return objMgr.getInvObject("EquipmentManager", deviceOid);
		} catch (InvException e) {
			log.error("Problem retrieving device for deviceOid: " + deviceOid);
			e.printStackTrace();
		}		
		return null;
	}
	
	public IInvObject54 getEquipment(String equipOid) {
		IDSObjectMgr57 objMgr = Factory.getInstance(IDSObjectMgr57.class);
		try {
			return objMgr.getInvObject("Equipment", equipOid);
		} catch (InvException e) {
			log.error("Problem retrieving device for deviceOid: " + equipOid);
			e.printStackTrace();
		}		
		return null;
	}

	/**
	 * The name property depends on the entity type. Returns null for other types and on lookup
	 * failure.
	 */
	public String getEquipmentName(String equipOid) {
		IDSObjectMgr57 objMgr = Factory.getInstance(IDSObjectMgr57.class);
		try {
			IInvObject54 equip = objMgr.getInvObject("Equipment", equipOid);
			if (equip.getEntityType().equals("Interface"))
				return (String) equip.readProperty("RedCell.Config.Interface_Name");
			if (equip.getEntityType().equals("Port"))
				return (String) equip.readProperty("RedCell.Config.Port_Name");
			if (!equip.getEntityType().equals("EquipmentManager"))
				return null;
			return (String) equip.readProperty("RedCell.Config.EquipmentManager_Name");
		} catch (InvException e) {
			log.error("Problem retrieving equipment name for equipOid: " + equipOid);
			e.printStackTrace();
		}		
		return null;
	}
	
	/**
	 * Reads the EquipmentManager address property whatever the entity type is.
	 */
	public String getDeviceIpAddress(String equipOid) {
		IDSObjectMgr57 objMgr = Factory.getInstance(IDSObjectMgr57.class);
		try {
			IInvObject54 equip = objMgr.getInvObject("Equipment", equipOid);
			return (String) equip.readProperty("RedCell.Config.EquipmentManager_IPAddress");
		} catch (InvException e) {
			log.error("Problem retrieving equipment name for equipOid: " + equipOid);
			e.printStackTrace();
		}		
		return null;
	}

	/**
	 * Deletes all memberships recorded for the device in one commit, then removes vlans left with
	 * no members.
	 */
	public void cleanupDeletedDevice(String deviceOid) {
		
		log.debug(OWMSGQuery.fetchMessage(VLAN_MSG_CAT, 8L));
		RCJobUtil.LogJobStatus(jobId, VLAN_MSG_CAT, 2, 8);
		IUnitOfWork uow = Factory.getInstance(IUnitOfWork.class);
		
		List<VlanMembership> vlanMems = getVlanMembershipsForDeviceOid(deviceOid);
		for (VlanMembership vlanMem : vlanMems){
			
			log.debug(OWMSGQuery.fetchMessageWithSubstitution(VLAN_MSG_CAT, 9L, "" + vlanMem.getEndpointOid()));
			RCJobUtil.LogJobStatus(jobId, VLAN_MSG_CAT, 2, 9, "" + vlanMem.getEndpointOid());
			getSession().delete(vlanMem);
		}
		uow.commit();
		cleanupVlans();
	}
	
	/**
	 * vlanOid must name an existing Vlan. A missing row leaves vlan null, and the getter call
	 * throws.
	 */
	public Integer getVlanVlanId(String vlanOid){
		Vlan vlan = getSession().get(Vlan.class, vlanOid);
		return vlan.getVlanId();
	}
	
	/**
	 * vlanDomainOid must name an existing VlanDomain for the same reason.
	 */
	public String getVlanVlanDomain(String vlanDomainOid){
		VlanDomain vlanDomain = getSession().get(VlanDomain.class, vlanDomainOid);
		return vlanDomain.getName();
	}
	
	public String getVlanDomainNameForVlanOid(String vlanOid) {
		Vlan vlan = getSession().get(Vlan.class, vlanOid);
		return vlan.getVlanDomainName();
	}
	
	/**
	 * When updateVlanData is set, data is rebuilt for the root device using cached vlan entries,
	 * not a forced device read.
	 */
	public void assignEquipToVlanDomain(String equipOid, String vlanDomainOid, String jobId, boolean updateVlanData) {
		
		Boolean isDefault = isDefaultDomain(vlanDomainOid);
		// The default domain is stored as the absence of a VlanDomainMembership. Assigning
		// equipment to it deletes the membership, so lookups fall back to an ancestor's domain or
		// the default.
		if (isDefault) {
			deleteVlanDomainMembership(equipOid);
		} else {
			IUnitOfWork uow = Factory.getInstance(IUnitOfWork.class);
			VlanDomainMembership vlanDomainMem = getVlanDomainMembershipByEquipOid(equipOid);
			if (vlanDomainMem == null){
				vlanDomainMem = new VlanDomainMembership(equipOid, vlanDomainOid);
			}
			else {
				vlanDomainMem.setVlanDomainId(vlanDomainOid);
			}
			getSession().save(vlanDomainMem);
			uow.commit();
		}
		
		if (updateVlanData){
			// To reflect the change in the domain assignment, update vlan data
			String rootOid = getRootOid(equipOid);
			if (rootOid != null)
				UpdateVlanData(rootOid, jobId, false);
		}
	}

	private void deleteVlanDomainMembership(String equipOid) {
		VlanDomainMembership vlanDomainMem = getVlanDomainMembershipByEquipOid(equipOid);
		if (vlanDomainMem != null){
			IUnitOfWork uow = Factory.getInstance(IUnitOfWork.class);
			getSession().delete(vlanDomainMem);
			uow.commit();
		}
	}

	/**
	 * Relies on a domain named "Default" existing. getDefaultVlanDomain returns null otherwise.
	 */
	private Boolean isDefaultDomain(String vlanDomainOid) {
		VlanDomain defaultVlanDomain = getDefaultVlanDomain();
		if (defaultVlanDomain.getId().equals(vlanDomainOid))
			return true;
		return false;
	}

	/**
	 * The default domain is found by the name "Default". If several match, the first returned is
	 * used.
	 */
	public VlanDomain getDefaultVlanDomain() {
		List<VlanDomain> vlanDomains = query("from VlanDomain where name = 'Default'").list();
		if (vlanDomains.size() > 0)
			return vlanDomains.get(0);
		return null;
	}

	/**
	 * Always saves a new domain, whether one named "Default" exists or not. createDefaultDomain
	 * does the existence check.
	 */
	public String recreateDefaultVlanDomain() {
		VlanDomain defaultVlanDomain = new VlanDomain("Default", "Default Vlan Domain");
		IUnitOfWork uow = Factory.getInstance(IUnitOfWork.class);
		getSession().save(defaultVlanDomain);
		uow.commit();
		return defaultVlanDomain.getId();
	}
	

	public VlanDomainMembership getVlanDomainMembershipByEquipOid(String equipOid) {
		List<VlanDomainMembership> vlanDomainMems = getSession().createQuery("from VlanDomainMembership where equipment_oid = :equipOid")
				.setParameter("equipOid", equipOid).list();
		if (vlanDomainMems.size() > 0)
			return vlanDomainMems.get(0);
		return null;
	}

    public String getVlanDomainOidByName(String domainName){
    	List<VlanDomain> vlanDomain = getSession().createQuery("from VlanDomain where name = :domainName")
    			.setParameter("domainName", domainName).list();
    	if (vlanDomain.size() > 0)
    		return vlanDomain.get(0).getId();
    	return null;
    }

	public Boolean doesVlanMembershipExist(String endPointOid, String vlanOid) {
		List<VlanMembership> vlanMems = getSession().createQuery("from VlanMembership where end_point_oid = :endPointOid and vlan_oid = :vlanOid")
				.setParameter("endPointOid", endPointOid).setParameter("vlanOid", vlanOid).list();
		if (vlanMems.size() > 0){
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	/**
	 * Returns null when the hierarchy gives no parent for equipOid or the lookup fails.
	 */
	public String getParentOid(String equipOid) {
		HAssociationUtil hAssocUtil = new HAssociationUtil();
		List <String> entityIds = Lists.newArrayList();
		entityIds.add(equipOid);
		Map<String,String> returnMap = null;
		try {
			returnMap = hAssocUtil.getParentOIDs(entityIds, false);
		} catch (OWException e) {
			e.printStackTrace();
		} catch (OWRemoteException e) {
			e.printStackTrace();
		}
		
		if (returnMap != null && returnMap.get(equipOid) != null)
			return returnMap.get(equipOid);
		
		return null;
	}
	
	/**
	 * Falls back to equipOid itself when the hierarchy has no root entry for it, so a device oid
	 * maps to itself. Returns null when the lookup fails.
	 */
	public String getRootOid(String equipOid) {
		HAssociationUtil hAssocUtil = new HAssociationUtil();
		Map returnMap = null;
		IEGetHParent params = new IEGetHParent();
		params.setEntityId(new OWOID(equipOid));
		try {
			returnMap = hAssocUtil.getParentRoot(params);
		} catch (OWException e) {
			e.printStackTrace();
		} catch (OWRemoteException e) {
			e.printStackTrace();
		}

		if (returnMap == null)
			return null;
		HAssociationNPC root = (HAssociationNPC) returnMap.get(equipOid);
		if (root != null) 
			return root.getEntityOwoid().toString();
		
		return equipOid;
	}
	
	/**
	 * Returns null, not an empty list, when there are no children or the lookup fails.
	 */
	public List<String> getChildOids(String equipOid){
		HAssociationUtil hAssocUtil = new HAssociationUtil();
		List<String> childOids = Lists.newArrayList();
		List<OWOID> childOwoids = null;
		try{
			childOwoids = hAssocUtil.getChildOWOIDs(new OWOID(equipOid), true);
		} catch (OWException e) {
			e.printStackTrace();
		} catch (OWRemoteException e) {
			e.printStackTrace();
		}
		if (childOwoids == null || childOwoids.size() < 1){
			return null;
		}
		for (OWOID childOwoid : childOwoids){
			childOids.add(childOwoid.toString());
		}
		return childOids;
	}

	/**
	 * Starts at the parent, not at equipOid itself, and the nearest assigned ancestor wins.
	 * Returns null when no ancestor is assigned.
	 */
	public String findParentVlanDomainAssignment(String equipOid) {
		String parentOid = getParentOid(equipOid);
		while (parentOid != null){
			VlanDomainMembership vlanDomainMem = getVlanDomainMembershipByEquipOid(parentOid);
			if (vlanDomainMem != null){
				return vlanDomainMem.getVlanDomainId();
			}
			parentOid = getParentOid(parentOid);
		}
			
		return null;
	}
	
	/* Create the test Vlan Domains that don't exist yet */
	public void recreateTestVlanDomains(){
		// Each test domain is created only if its name is missing. All saves share one commit.
		IUnitOfWork uow = Factory.getInstance(IUnitOfWork.class);
		String alphaDomain = getVlanDomainOidByName("Alpha");
		if (alphaDomain == null){
			VlanDomain testDomainAlpha = new VlanDomain("Alpha", "Test Vlan Domain Alpha");
			getSession().save(testDomainAlpha);			
		}
		String omegaDomain = getVlanDomainOidByName("Omega");
		if (omegaDomain == null){
			VlanDomain testDomainOmega = new VlanDomain("Omega", "Test Vlan Domain Omega");
			getSession().save(testDomainOmega);
		}
		
		String gammaDomain = getVlanDomainOidByName("Gamma");
		if (gammaDomain == null){
			VlanDomain testDomainGamma = new VlanDomain("Gamma", "Test Vlan Domain Gamma");
			getSession().save(testDomainGamma);
		}

		String deltaDomain = getVlanDomainOidByName("Delta");
		if (deltaDomain == null){
			VlanDomain testDomainDelta = new VlanDomain("Delta", "Test Vlan Domain Delta");
			getSession().save(testDomainDelta);
		}
		String omicronDomain = getVlanDomainOidByName("Omicron");
		if (omicronDomain == null){
			VlanDomain testDomainOmicron = new VlanDomain("Omicron", "Test Vlan Domain Omicron");
			getSession().save(testDomainOmicron);
		}
		
		uow.commit();
	}

	// Get the vlan ids on the targetOid.
	// Find any links associated with specified device.
	// Get the vlan ids on any devices on the other end of the link.
	// Find any shared vlan ids over the link.
	// Push those vlan ids over the link.
	public void cascadeAssignment(String targetOid, String vlanDomainOid, String jobId, List<String> processed, List<String> processing, List<Integer> targetVlanIds) {
		// Two modes. With targetVlanIds null this is the first call: targetOid may be a port,
		// interface or device, it is assigned itself, and its root device is used. With a list it
		// is a recursive call, and targetOid is already a device oid.
		String deviceOid = null;
		if (targetVlanIds == null){
			// find the rootOid of the targetOid
			deviceOid = getRootOid(targetOid);
			if (deviceOid == null){
				// We were unable to determine the device Oid.  Stop processing.
				log.error("Device OID was null!");
				return;
			}
			
			assignEquipToVlanDomain(targetOid, vlanDomainOid, jobId, false);
		} else {
			deviceOid = targetOid;
		}
		
		// Keep track of which devices have already been processed, so we don't need to do it again
		// since we're processing devices on both sides of a link, avoid infinite recursion loops.
		// this deviceOid may have been added to the list by the recursive method call, so check if
		// it has already been processed
		if (processed.contains(deviceOid)){
			log.debug("cascadeAssignment> device has already been processed: " + deviceOid);
			return;
		}
		// Remove the targetOid from the processing list to avoid infinite recursion if there are
		// linked devices that point back to this one.  The processing list was just for passing into
		// the next round of recursion so we didn't cause one here.
		if (processing != null && processing.contains(deviceOid)){
			processing.remove(deviceOid);
		}
		log.debug("cascadeAssignment> device added to list of processed devices: " + deviceOid);
		// The device is marked processed before recursing, so links that point back to it end at
		// the processed check above.
		processed.add(deviceOid);
		
		// collect all of the vlan ports on the device along with the pvid 
		// Here we are getting the port, interface combination, not just the parent port of the interface.
		List<VlanPortEntry> vlanPortEntries = getVlanPortEntriesForDevice(deviceOid, jobId, false);
		if (vlanPortEntries == null || vlanPortEntries.size() < 1){
			// It is ok if there are no vlan ports on the equipment
			return;
		}
		
		if (targetVlanIds == null){ 
			// Determine whether we will be assigning this specific endpoint, or just the vlanIds on it.
			// If we've been provided a list of vlanIds, then we simply need to return the devices
			// that are linked to this targetOid.  If not, then since we're just getting started, add all
			// of the vlanIds on the targetOid to the vlanDomain.
			targetVlanIds = Lists.newArrayList();
			// A device target takes every vlan id on the device. A port or interface takes only
			// the ids it egresses.
			if (targetOid.equals(deviceOid))
				targetVlanIds = getDeviceVlanIds(deviceOid, false, jobId);
			else
				targetVlanIds = getPortIntfVlanIds(targetOid, false, jobId);
			
		}

		// Both lookups return null when the device or endpoint has no vlans.
		if (targetVlanIds == null){
			log.debug("cascadeAssignment> targetVlanIds list is empty!  Nothing to do...");
			return;
		}

		// First we assign the vlanDomain based on the list of targetVlanIds
		assignMatchingVlanIdToVlanDomain(deviceOid, targetVlanIds, vlanDomainOid, jobId);

		// Get a list of all interconnected devices, based on links and vlans, regardless of whether or not they've been 
		// added to the processed list of devices.  We don't know what other links might be attached that need to be checked.
		List<String> linkedDeviceOids = getVlanLinkedDeviceOids(deviceOid, targetVlanIds, jobId);
		
		if (processing == null)
			processing = Lists.newArrayList();
		
		for (String linkedDeviceOid : linkedDeviceOids){
			// Recursively call this method for all linkedDeviceOids, assigning any matching physical vlans.
			if (!processed.contains(linkedDeviceOid) && !processing.contains(linkedDeviceOid)){
				processing.add(linkedDeviceOid);
				log.debug("cascadeAssignment> recursively calling myself again...");
				// The same targetVlanIds from the first call go down every level. Linked devices
				// get only ports whose PVID is in that set, not the ids shared over the particular
				// link.
				cascadeAssignment(linkedDeviceOid, vlanDomainOid, jobId, processed, processing, targetVlanIds);
			}
		}
		
		return;
	}
	
	private List<String> getVlanLinkedDeviceOids(List<VlanPortEntry> vlanPortEntries, List<Integer> vlanIds, String jobId) {
		List<String> linkedDevices = Lists.newArrayList();
		
		// 1 Lookup all links associated with all vlanPorts on targetOid.
		// 2 If no links exist, then move on to next port.
		// 3 Get the vlanPortEntry for each link on the far end.
		// 4 Compare any vlan ids for far end devices against vlan ids for targetOid.
		// 5 Remove any devices with no match on vlan ids.
		
		// Convert the vlanPortEntries into a HashSet of endpoint OIDs (ports and interfaces)
		HashSet <String> endpointOids = Sets.newHashSet();
		for (VlanPortEntry portEntry : vlanPortEntries){
			endpointOids.add(portEntry.getOid());
		}
		if (endpointOids.size() < 1){
			// The endpoint device had no ports or interfaces!
			log.debug("getLinkedDeviceOids> endpointOids list was empty!");
		}
		
		List<CAssociationNPC> linkAssocs = getLinks(endpointOids);
		
		if (linkAssocs == null || linkAssocs.size() < 1){
			// There are no links related to the specified device
			log.debug("getLinkedDeviceOids> no links found for specified device.");
			return linkedDevices;
		}
		
		for (CAssociationNPC linkAssoc : linkAssocs){
			// The end that is among this device's endpoints is local and the other end is remote.
			// A link with both ends on this device yields the device itself, which recursion then
			// skips as processed.
			String localEndpointOid = getLocalEndpointOid(linkAssoc, endpointOids);
			String remoteEndpointOid = getRemoteEndpointOid(linkAssoc, endpointOids);

			// Determine if the vlan ids are shared over this link
			List<Integer> localVlanIds = getPortIntfVlanIds(localEndpointOid, false, jobId);
			// Get the currently assigned vlanIds on remote device and its ports
			List<Integer> remoteVlanIds = getPortIntfVlanIds(remoteEndpointOid, false, jobId);
			
			// Check if there are any shared vlanIds over the link.  If so, then we've found
			// a linked device to add to the list.
			if (sharedVlanOverLinkExists(localVlanIds, remoteVlanIds)){
				String deviceOid = getRootOid(remoteEndpointOid);
				if (!linkedDevices.contains(deviceOid)){
					linkedDevices.add(deviceOid);
				}
			}
		}
		return linkedDevices;
	}

	private List<String> getVlanLinkedDeviceOids(String deviceOid, List<Integer> vlanIds, String jobId) {
		List<VlanPortEntry> vlanPortEntries = getVlanPortEntriesForDevice(deviceOid, jobId, false);
		return getVlanLinkedDeviceOids(vlanPortEntries, vlanIds, jobId);
	}
	
	/**
	 * An end without vlans shares nothing. One common id is enough for a match.
	 */
	private boolean sharedVlanOverLinkExists(List<Integer> localVlanIds, List<Integer> remoteVlanIds) {
		
		// An end without vlans shares nothing.
		if (localVlanIds == null || remoteVlanIds == null){
			return false;
		}
		
		for (Integer localVlanId : localVlanIds){
			if (remoteVlanIds.contains(localVlanId)){
				// We found a match!
				return true;
			}
		}
		
		// No shared vlanIds found on the link.
		return false;
	}

	private List<Integer> getPortIntfVlanIds(String endpointOid, boolean forceRead, String jobId) {
		// get current vlanIds on device to compare to targetVlanIds
		if (!forceRead && portToVlanIdsMap.get(endpointOid) != null){
			return portToVlanIdsMap.get(endpointOid);
		}

		// Couldn't find vlans to match the endpointOid.
		// Get the device that parents the endpoint
		String deviceOid = getRootOid(endpointOid);

		// Get the VlanEntry data from the device which will load the deviceToVlanIdsMap and portToVlanIdsMap
		updateVlanEntryData(deviceOid, jobId, true);
		
		if (portToVlanIdsMap.get(endpointOid) != null){
			return portToVlanIdsMap.get(endpointOid);
		}

		
		// We can't find any vlans on the device
		return null;
	}

	/**
	 * forceRead is passed through. Without it a cached entry list is returned before the id maps
	 * are rebuilt.
	 */
	private List<Integer> getDeviceVlanIds(String deviceOid, boolean forceRead, String jobId) {
		// get current vlanIds on device to compare to targetVlanIds
		if (!forceRead && deviceToVlanIdsMap.get(deviceOid) != null){
			return deviceToVlanIdsMap.get(deviceOid);
		}

		// Get the VlanEntry data from the device which will load the deviceToVlanIdsMap and portToVlanIdsMap
		updateVlanEntryData(deviceOid, jobId, forceRead);
		
		if (deviceToVlanIdsMap.get(deviceOid) != null){
			return deviceToVlanIdsMap.get(deviceOid);
		}

		// We can't find any vlans on the device
		return null;
	}

	private String getLocalEndpointOid(CAssociationNPC linkAssoc, HashSet<String> endpointOids) {
		if (endpointOids.contains(linkAssoc.getAOwoid().toString())){
			return linkAssoc.getAOwoid().toString();
		} else {
			return linkAssoc.getZOwoid().toString();
		}
	}

	private String getRemoteEndpointOid(CAssociationNPC linkAssoc, HashSet<String> endpointOids) {
		if (endpointOids.contains(linkAssoc.getAOwoid().toString())){
			return linkAssoc.getZOwoid().toString();
		} else {
			return linkAssoc.getAOwoid().toString();
		}
	}

	/**
	 * A port is assigned only when its PVID is one of the ids. Vlans it merely carries do not
	 * count.
	 */
	private void assignMatchingVlanIdToVlanDomain(List<VlanPortEntry> vlanPorts, List<Integer> targetVlanIds, String vlanDomainOid, String jobId) {
		if (vlanPorts == null || targetVlanIds == null || vlanDomainOid == null){
			// none of the three objects should be null.  check each and print out what's missing
			log.debug("assignMatchingVlanIdToVlanDomain> we're missing something we need:");
			log.debug("assignMatchingVlanIdToVlanDomain> vlanPorts: " + vlanPorts);
			log.debug("assignMatchingVlanIdToVlanDomain> vlanIds: " + targetVlanIds);
			log.debug("assignMatchingVlanIdToVlanDomain> vlanDomainOid: " + vlanDomainOid);
			return;
		}
		
		for (VlanPortEntry vlanPort : vlanPorts){
			// Only vlanPorts whose PVID is one of the vlanIds are assigned.
			if (targetVlanIds.contains(vlanPort.getPvid()))
				// Assign all equipment with matching vlan id to vlanDomain
				assignEquipToVlanDomain(vlanPort.getOid(), vlanDomainOid, jobId, false);
		}

	}
	
	private void assignMatchingVlanIdToVlanDomain(String deviceOid, List<Integer> vlanIds, String vlanDomainOid, String jobId) {
		if (deviceOid == null){
			return;
		}
		
		List<VlanPortEntry> vlanPorts = getVlanPortEntriesForDevice(deviceOid, jobId, false);
		if (vlanPorts == null || vlanPorts.size() < 1){
			return;
		}
		
		assignMatchingVlanIdToVlanDomain(vlanPorts, vlanIds, vlanDomainOid, jobId);
		
	}
	
	/**
	 * With no entries given, they are fetched for deviceOid. Without equipOid every distinct PVID
	 * is collected, otherwise only PVIDs of entries with that oid. Returns null when there is
	 * nothing to read.
	 */
	private List<Integer> getVlanIds(List<VlanPortEntry> vlanPortEntries, String deviceOid, String equipOid, String jobId) {
		List<Integer> vlanIds = Lists.newArrayList();
		if (vlanPortEntries == null){
			// vlanports are not specified, so let's check for the deviceOid so we can get it
			if (deviceOid == null){
				// can't find the endpoints!
				log.debug("getVlanIds> vlanPortEntries was null, but we were not provided with a deviceOid to go get it ourself!");
				return null;
			}
			// go get the endpoints!
			vlanPortEntries = getVlanPortEntriesForDevice(deviceOid, jobId, false);
		}
		if (vlanPortEntries == null || vlanPortEntries.size() < 1){
			// we have no endpoints to work with
			log.debug("getVlanIds> no vlanPortEntries present on device!  Cannot retrieve vlanIds!");
			return null;
		}
		
		// At this point we should have vlanPortEntries to work with.
		
		if (equipOid == null){
			// an equipment OID wasn't supplied, so let's just collect all of the vlanIds from all endpoints
			for (VlanPortEntry vlanPort : vlanPortEntries){
				if (!vlanIds.contains(vlanPort.getPvid())){
					vlanIds.add(vlanPort.getPvid());
				}
			}
		} else {
			// we have an equipment oid to work with.  collect all of the vlanIds from the matching equipments
			for (VlanPortEntry vlanPort : vlanPortEntries){
				if (vlanPort.getOid().equals(equipOid)){
					if (!vlanIds.contains(vlanPort.getPvid())){
						vlanIds.add(vlanPort.getPvid());
					}
				}
			}
		}
		return vlanIds;
	}
	
	/**
	 * Returns null when the device is not found or its driver has no IBridgeService. deviceName
	 * and ownerCode are refreshed even on a cache hit, because the owner code picks the driver.
	 */
	private List<VlanEntry> updateVlanEntryData(String deviceOid, String jobId, boolean forceDeviceRead) {
		IInvObject54 device = getDevice(deviceOid);
		if (device == null)
			return null;
		deviceName = (String) device.readProperty("RedCell.Config.EquipmentManager_Name");
		ownerCode = (String) device.readProperty("RedCell.Config.EquipmentManager_Owner");
		if (!forceDeviceRead){
			// First load the vlan ids from previously loaded values
			List<VlanEntry> vlanEntries = deviceVlanEntryCache.get(deviceOid);

			if (vlanEntries != null) {
				return vlanEntries;
			}
		}
		// We need to collect vlan entries from the device.
		try {
			IBridgeService bridgeService = DeviceDriverFactory.getImplementation(IBridgeService.class, ownerCode);
			bridgeService.setDeviceOid(deviceOid);

			List<VlanEntry> vlanEntries = bridgeService.getVlans();
			deviceVlanEntryCache.put(deviceOid, vlanEntries);
			// Ids are merged into the existing lists and never cleared. The maps hold every id
			// this instance has seen, even after a forced read.
			for (VlanEntry vlanEntry : vlanEntries){
				// Add the vlan ids of the device found in the vlan entries to the deviceToVlanIdsMap
				List<Integer> vlanIdsOnDevice = deviceToVlanIdsMap.get(deviceOid);
				if (vlanIdsOnDevice == null){
					vlanIdsOnDevice = Lists.newArrayList();
				}
				if (!vlanIdsOnDevice.contains(vlanEntry.getVlanId())){
					vlanIdsOnDevice.add(vlanEntry.getVlanId());
				}
				deviceToVlanIdsMap.put(deviceOid, vlanIdsOnDevice);
				
				// Now add the vlan data such that the port knows the vlan ids on it.
				for (String egressPort : vlanEntry.getEgressPorts()){
					// Update the vlan id on the specific interface
					List<Integer> vlanIdsOnPort = portToVlanIdsMap.get(egressPort);
					if (vlanIdsOnPort == null){
						vlanIdsOnPort = Lists.newArrayList();
					}
					if (!vlanIdsOnPort.contains(vlanEntry.getVlanId())){
						vlanIdsOnPort.add(vlanEntry.getVlanId());
					}
					portToVlanIdsMap.put(egressPort, vlanIdsOnPort);
					
					// Tagging is kept per port, not per vlan. When a port egresses several vlans,
					// the last vlan entry read decides its value.
					portToTaggedMap.put(egressPort, isPortTaggedOrUntagged(egressPort, vlanEntry.getUntaggedPorts()));
				}
			}
			return vlanEntries;
		} catch (InterfaceNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
	}

	private String isPortTaggedOrUntagged(String egressPort, Set<String> untaggedPorts) {
		for (String untaggedPort : untaggedPorts){
			if (egressPort.equals(untaggedPort)){
				return "untagged";
			}
		}
		return "tagged";
	}

	/**
	 * On a driver without the bridge service this logs message 7 and returns null, and the cache
	 * is left unchanged. A device that is not found also gives null.
	 */
	List<VlanPortEntry> getVlanPortEntriesForDevice(String deviceOid, String jobId, Boolean forceRead) {
		// first use the previously loaded vlan port entries
		List<VlanPortEntry> vlanPortEntries = deviceVlanPortEntryCache.get(deviceOid);
		// An empty cached list counts as a miss, so a device with no vlan ports is read again on
		// every call.
		if (forceRead || vlanPortEntries == null || vlanPortEntries.size() <= 0){
			IInvObject54 device = getDevice(deviceOid);
			if (device == null)
				return null;
			deviceName = (String) device.readProperty("RedCell.Config.EquipmentManager_Name");
			ownerCode = (String) device.readProperty("RedCell.Config.EquipmentManager_Owner");
			try {
				IBridgeService bridgeService = DeviceDriverFactory.getImplementation(IBridgeService.class, ownerCode);
				bridgeService.setDeviceOid(deviceOid);
				vlanPortEntries = bridgeService.getVlanPorts();
				deviceVlanPortEntryCache.put(deviceOid, vlanPortEntries);
			} catch (InterfaceNotSupportedException e) {
				
				// The device driver does not support the bridge service.
				log.error(OWMSGQuery.fetchMessageWithSubstitution(VLAN_MSG_CAT, 7L, deviceName));
				if (jobId != null)
					RCJobUtil.LogJobStatus(jobId, VLAN_MSG_CAT, 3, 7, deviceName);
				e.printStackTrace();
				return null;
			}
		}
		return vlanPortEntries;
	}

	private void flushVlanPortEntryCacheForDevice(String deviceOid) {}

	/**
	 * Returns the first association for the id. Returns null when none is found or the lookup
	 * throws.
	 */
	public CAssociationNPC getLink(String linkId) {
		// Create the entityIdSet to pass to getAssociations
		Set<String> entityIdSet = Sets.newHashSet();
		entityIdSet.add(linkId);
		
		CAssociationUtil cAssocUtil = new CAssociationUtil();
		IEGetCAssociations searchParams = null;
		searchParams = new IEGetCAssociations();
		searchParams.setEntityIds(entityIdSet);
		List<CAssociationNPC> cAssocs = null;
		try {
			cAssocs = cAssocUtil.getAssociations(searchParams);
		} catch (OWRemoteException e) {
			e.printStackTrace();
		} catch (OWException e) {
			e.printStackTrace();
		}
		
		if (cAssocs != null && !cAssocs.isEmpty())
			return cAssocs.get(0);
		return null;
	}

	/**
	 * Returns null for a null or empty set rather than an empty list.
	 */
	public List<CAssociationNPC> getLinks(HashSet<String> endpointOids) {
		
		if (endpointOids == null || endpointOids.size() < 1){
			return null;
		}
		
		CAssociationUtil cAssocUtil = new CAssociationUtil();
		IEGetCAssociations searchParams = null;
		List<CAssociationNPC> cAssocs = Lists.newArrayList();
		searchParams = new IEGetCAssociations();
		// The A side is searched by endpoint oid, then the Z side for the links whose A end is
		// not among them. getLocalEndpointOid and getRemoteEndpointOid check both ends.
		searchParams.setEntityAIds(endpointOids);
		IEGetCAssociations zSearchParams = new IEGetCAssociations();
		zSearchParams.setEntityZIds(endpointOids);
		try {
			cAssocs.addAll(cAssocUtil.getAssociations(searchParams));
			for (CAssociationNPC assoc : cAssocUtil.getAssociations(zSearchParams)){
				if (!endpointOids.contains(assoc.getAOwoid().toString()))
					cAssocs.add(assoc);
			}
		} catch (OWRemoteException e) {
			e.printStackTrace();
		} catch (OWException e) {
			e.printStackTrace();
		}
		
		List<CAssociationNPC> links = Lists.newArrayList();
		for (CAssociationNPC assoc : cAssocs){
			CAssociationDefNPC assocDef = assoc.getCAssociationDef();
			// Only associations whose definition has entity type "Link" are kept. Other
			// associations between the same endpoints are ignored.
			if (assocDef.getOIDEntityType() != null && assocDef.getOIDEntityType().equals("Link"))
				links.add(assoc);
		}
		return links;
	}

	public String getVlanDomainName(String vlanDomainOid) {
		VlanDomain vlanDomain = getSession().get(VlanDomain.class, vlanDomainOid);
		if (vlanDomain != null)
			return vlanDomain.getName();
		return null;
	}

	public void deleteVlanDomain(String vlanDomainOid) {
		
		// Deleting this VlanDomain will have two pieces of work to do.
		// 1 Remove all domain assignments in the domain
		// 2 Remove all vlans in the domain.
		
		// 1 Remove all domain assignments in the domain
		deleteVlanDomainAssignmentsFor(vlanDomainOid);
		
		// 2 Remove all vlans in the domain
		deleteVlansOnVlanDomain(vlanDomainOid);
		
		// Find the vlanDomain to be deleted
		VlanDomain vlanDomain = getVlanDomainByOid(vlanDomainOid);
		// Remove the vlanDomain from the database.
		IUnitOfWork uow = Factory.getInstance(IUnitOfWork.class);
		getSession().delete(vlanDomain);
		uow.commit();
	}

	private void deleteVlansOnVlanDomain(String vlanDomainOid) {

		IUnitOfWork uow = Factory.getInstance(IUnitOfWork.class);
		
		List<Vlan> affectedVlans = getVlansOnVlanDomain(vlanDomainOid);
		
		// For each Vlan, replace any affected VlanMemberships belonging to the vlan on
		// the current domain to be deleted with a similar vlan to the new domain.
		for (Vlan vlan : affectedVlans){
			List<VlanMembership> vlanMems = getAllVlanMembershipsForVlanOid(vlan.getId());
			// Each membership moves to the vlan with the same vlan id in the endpoint's new
			// domain. getVlanFor creates and commits that vlan when it is missing, before this
			// loop's own commit.
			for (VlanMembership vlanMem : vlanMems){
				// Find the new assignment for the equipment
				String newVlanOid = findNextVlanForEquip(vlanMem.getEndpointOid(),
						vlan.getVlanId(),
						vlan);
				vlanMem.setVlanOid(newVlanOid);
				// Assign the new found oid to the vlanMembership
				getSession().saveOrUpdate(vlanMem);
			}
			getSession().delete(vlan);
		}
		
		uow.commit();
	}

	private String findNextVlanForEquip(String endpointOid, int vlanId, Vlan oldVlan) {
		// Determine who the new Domain assignment for this vlan membership will be
		String newVlanDomainOid = determineVlanDomainAssignmentFor(endpointOid);
		Vlan vlan = getVlanFor(vlanId, newVlanDomainOid, oldVlan);
		return vlan.getId();
	}

	/**
	 * A new vlan copies the old vlan's id, name and description into the new domain.
	 */
	private Vlan getVlanFor(int vlanId, String newVlanDomainOid, Vlan oldVlan) {
		// First check to see if a vlan with the same vlanId exists
		// on the newVlanDomain and return that, if possible...
		Vlan vlan = getVlanByVlanDomainAndId(newVlanDomainOid, vlanId);
		// If no vlan exists on the newVlanDomain for the specified vlanId, then create a new one.
		if (vlan == null){
			IUnitOfWork uow = Factory.getInstance(IUnitOfWork.class);
			vlan = new Vlan(oldVlan.getVlanId(), oldVlan.getName(), oldVlan.getDescription(), newVlanDomainOid, 0);
			getSession().save(vlan);
			uow.commit();
		} 
		return vlan;
	}

	/**
	 * Same resolution as UpdateVlanData, except that an empty domain oid from the ancestor walk
	 * also counts as unassigned.
	 */
	private String determineVlanDomainAssignmentFor(String endpointOid) {
		String vlanDomainOid = null;
		VlanDomainMembership vlanDomainMem = getVlanDomainMembershipByEquipOid(endpointOid);
		if (vlanDomainMem == null){
			// The endpoint hasn't been assigned to a domain
			vlanDomainOid = findParentVlanDomainAssignment(endpointOid);
			if (vlanDomainOid == null || vlanDomainOid.equals("")){
				// Assign to the default domain.
				vlanDomainOid = getDefaultVlanDomain().getId();
			}
		} else {
			vlanDomainOid = vlanDomainMem.getVlanDomainId();
		}
		return vlanDomainOid;
	}

	private Vlan getVlanOnDefaultForVlanId(int vlanId) {
		VlanDomain defaultVlanDom = getDefaultVlanDomain();
		return getVlanByVlanDomainAndId(defaultVlanDom.getId(), vlanId);
	}

	private void deleteVlanDomainAssignmentsFor(String vlanDomainOid) {
		IUnitOfWork uow = Factory.getInstance(IUnitOfWork.class);
		// Search the vlanDomainMems table to grab all vlanDomainMems on the vlanDomain
		List<VlanDomainMembership> vlanDomMems = getVlanDomainMembershipsForVlanDomain(vlanDomainOid);
		for (VlanDomainMembership vlanDomMem : vlanDomMems){
			// Remove the vlanDomainMembership from the vlanDomain
			getSession().delete(vlanDomMem);
		}
		uow.commit();
	}

	/**
	 * Equipment without a domain assignment is skipped. Duplicate oids are harmless because the
	 * lookup then returns null.
	 */
	private void deleteVlanDomainAssignmentForEquipment(List<String> equipmentOids) {
		IUnitOfWork uow = Factory.getInstance(IUnitOfWork.class);
		for (String equipmentOid : equipmentOids){
			VlanDomainMembership vlanDomMem = getVlanDomainMembershipByEquipOid(equipmentOid);
			if (vlanDomMem != null){
				getSession().delete(vlanDomMem);
			}
		}
		uow.commit();
	}
	
	private List<VlanDomainMembership> getVlanDomainMembershipsForVlanDomain(String vlanDomainOid) {
		return getSession().createQuery("from VlanDomainMembership where vlan_domain_oid = :vlanDomainOid")
				.setParameter("vlanDomainOid", vlanDomainOid).list();
	}

	private List<Vlan> getVlansOnVlanDomain(String vlanDomainOid) {
		return getSession().createQuery("from Vlan where vlan_domain_oid = :vlanDomainOid")
				.setParameter("vlanDomainOid", vlanDomainOid).list();
	}

	public VlanDomain getVlanDomainByOid(String vlanDomainOid) {
		return getSession().get(VlanDomain.class, vlanDomainOid);
	}

	/**
	 * Creates the default domain only when none named "Default" is found.
	 */
	public void createDefaultDomain() {

        VlanDomain defaultDomain = getDefaultVlanDomain();
        if (defaultDomain == null) {
        	recreateDefaultVlanDomain();
        }
	}

	public void cleanupAllVlanDataForDevice(String deviceOid) {
		// Cleanup the following: "children" of device with assignments
		// - device
		// - cards
		// - ports
		// - interfaces
		
		// * Delete assignments 
		// - delete all vlanMems on the current deviceOid
		// - delete all vlanDomainMems on the current deviceOid
		List<String> removeFromDomain = deleteAllVlanMembershipsForDevice(deviceOid);
		// The device itself is added so a domain assigned directly to the device is removed too.
		// Only endpoints that had a vlan membership lose their domain assignment.
		removeFromDomain.add(deviceOid);
		deleteVlanDomainAssignmentForEquipment(removeFromDomain);
		
		// * Cleanup orphans
		// - Iterate through all of the vlans, and delete any vlans with no vlanMems
		cleanupVlans();
	}

	private List<String> deleteAllVlanMembershipsForDevice(String deviceOid) {
		List<VlanMembership> vlanMems = getVlanMembershipsForDeviceOid(deviceOid);
		List<String> retVal = Lists.newArrayList();
		if (CollectionUtils.isNotEmpty(vlanMems)){
			IUnitOfWork uow = Factory.getInstance(IUnitOfWork.class);
			for (VlanMembership vlanMem : vlanMems){
				retVal.add(vlanMem.getEndpointOid());
				getVlanDomainMembershipByEquipOid(vlanMem.getEndpointOid());
				getSession().delete(vlanMem);
			}
			uow.commit();
		}
		return retVal;
	}

	/**
	 * Returns "" when the vlan is missing, while getVlanDomainName returns null.
	 */
	public String getVlanName(String vlanOid) {
		Vlan vlan = getSession().get(Vlan.class, vlanOid);
		if (vlan != null)
			return vlan.getName();
		return "";
	}

	public String getVlanDescription(String vlanOid) {
		Vlan vlan = getSession().get(Vlan.class, vlanOid);
		if (vlan != null)
			return vlan.getDescription();
		return "";
	}

	/**
	 * Distinct device oids, in the order they are first met.
	 */
	public List<String> getAllDevicesForVlans(List<String> vlanOids) {
		List<String> deviceOids = Lists.newArrayList();
		for (String vlanOid : vlanOids){
			List<VlanMembership> vlanMems = getAllVlanMembershipsForVlanOid(vlanOid);
			for (VlanMembership vlanMem : vlanMems){
				if (!deviceOids.contains(vlanMem.getDeviceOid()))
					deviceOids.add(vlanMem.getDeviceOid());
			}
		}
		return deviceOids;
	}
	
	/**
	 * Ports come from stored memberships, not from a device read.
	 */
	public List<CAssociationNPC> getAllLinksForDevices(List<String> deviceOids) {
		HashSet<String> ports = Sets.newHashSet();
		for (String deviceOid : deviceOids){
			getVlanPortsForDevice(deviceOid, ports);
		}
		return getLinks(ports);
	}

	private void getVlanPortsForDevice(String deviceOid, HashSet<String> ports) {
		List<VlanMembership> vlanMems = getVlanMembershipsForDeviceOid(deviceOid);
		for (VlanMembership vlanMem : vlanMems){
			if (!ports.contains(vlanMem.getEndpointOid()))
				ports.add(vlanMem.getEndpointOid());
		}
	}

	/**
	 * A vlan counts as shared when both the A and Z ends have a membership in it. Results read
	 * "domain - name".
	 */
	public List<String> getVlansOverLink(CAssociationNPC link, List<String> vlanOids) {
		List<String> sharedVlanOids = Lists.newArrayList();
		
		String aOid = link.getAOwoid().toString();
		String zOid = link.getZOwoid().toString();
		for (String vlanOid : vlanOids){
			// Check to see whether the vlan exists on the aOid and zOid of the link
			VlanMembership aVlanMem = getVlanMembership(aOid, vlanOid);
			VlanMembership zVlanMem = getVlanMembership(zOid, vlanOid);
			// If the vlan exists on both a and z ends of link, we'll add it.
			if (aVlanMem != null && zVlanMem != null){
				sharedVlanOids.add(vlanOid);
				
			}
		}
		
		List<String> sharedVlanNames = Lists.newArrayList();
		for (String sharedVlanOid : sharedVlanOids){
			Vlan vlan = getVlanById(sharedVlanOid);
			sharedVlanNames.add(vlan.getVlanDomainName() + " - " + vlan.getName());
		}
		
		return sharedVlanNames;
	}

	/**
	 * Deduplicated by display string, so two vlans with the same domain and name show once.
	 */
	public List<String> getVlansOnDevice(String deviceOid, List<String> vlanOids) {
		List<String> vlanNames = Lists.newArrayList();
		List<VlanMembership> vlanMems = getVlanMembershipsForDeviceOid(deviceOid);
		for (VlanMembership vlanMem : vlanMems){
			if (vlanOids.contains(vlanMem.getVlanOid())
					&& !vlanNames.contains(getVlanDomainNameForVlan(vlanMem.getVlanOid()) + " - " + getVlanName(vlanMem.getVlanOid()))){
				vlanNames.add(getVlanDomainNameForVlan(vlanMem.getVlanOid()) + " - " + getVlanName(vlanMem.getVlanOid()));
			}
		}
		return vlanNames;
	}

	public List<String> getTaggedOnForEndpoint(String endpointOid, List<String> vlanOids) {
		List<String> taggedOn = Lists.newArrayList();
		for (String vlanOid : vlanOids){
			if (isEndpointTaggedOnVlan(endpointOid, vlanOid))
				taggedOn.add(getVlanDomainNameForVlan(vlanOid) + " - " + getVlanName(vlanOid));
		}
		return taggedOn;
	}

	private boolean isEndpointTaggedOnVlan(String endpointOid, String vlanOid) {
		List<VlanMembership> vlanMems = getSession().createQuery("from VlanMembership where " +
											  "end_point_oid = :endpointOid "
											  + "and vlan_oid = :vlanOid "
											  + "and tagged = 'tagged'")
											  .setParameter("endpointOid", endpointOid)
											  .setParameter("vlanOid", vlanOid).list();
		if (vlanMems != null && vlanMems.size() > 0){
			return true;
		}
		return false;
	}

	public List<String> getUntaggedOnForEndpoint(String endpointOid, List<String> vlanOids) {
		List<String> untaggedOn = Lists.newArrayList();
		for (String vlanOid : vlanOids){
			if (isEndpointUntaggedOnVlan(endpointOid, vlanOid))
				untaggedOn.add(getVlanDomainNameForVlan(vlanOid) + " - " + getVlanName(vlanOid));
		}
		return untaggedOn;
	}

	private boolean isEndpointUntaggedOnVlan(String endpointOid, String vlanOid) {
		List<VlanMembership> vlanMems = getSession().createQuery("from VlanMembership where "
				+ "end_point_oid = :endpointOid "
				+ "and vlan_oid = :vlanOid "
				+ "and tagged = 'untagged'")
				.setParameter("endpointOid", endpointOid)
				.setParameter("vlanOid", vlanOid).list();
		if (vlanMems != null && vlanMems.size() > 0){
			return true;
		}
		return false;
	}

	public List<String> getVlanPortsForDevice(String deviceOid, List<String> vlanOids) {
		List<String> equipOids = Lists.newArrayList();
		for (String vlanOid : vlanOids){
			List<VlanMembership> vlanMems = getVlanMembershipsForDeviceOid(deviceOid, vlanOid);
			for (VlanMembership vlanMem : vlanMems){
				if (!equipOids.contains(vlanMem.getEndpointOid())){
					equipOids.add(vlanMem.getEndpointOid());
				}
			}
		}
		return equipOids;
	}

	/**
	 * Returns the vlan oids of the first view row with this id, or null when there is none.
	 */
	public List<String> getVlanOidsForView(long id) {
		List<VlanViewData> vlanViewData = query("from VlanViewData where id = '" + id + "'").list();
		if (vlanViewData != null && !vlanViewData.isEmpty()){
			return vlanViewData.get(0).getVlanOids();
		}
		return null;
	}

	public void saveVlanViewData(VlanViewData vlanViewData) {
		IUnitOfWork uow = Factory.getInstance(IUnitOfWork.class);
		getSession().saveOrUpdate(vlanViewData);
		uow.commit();
	}

	public void deleteVlanDomainMem(String vlanDomainMemOid) {
		VlanDomainMembership vlanDomainMem = getVlanDomainMembership(vlanDomainMemOid);
		// Deletes the membership, then recomputes vlan data for the root device of the
		// membership's equipment. The null job id makes UpdateVlanData skip the job status lines
		// it guards.
		String deviceOid = getRootOid(vlanDomainMem.getEquipmentOid());
		IUnitOfWork uow = Factory.getInstance(IUnitOfWork.class);
		getSession().delete(vlanDomainMem);
		uow.commit();
		UpdateVlanData(deviceOid, null, false);
	}

	private VlanDomainMembership getVlanDomainMembership(String vlanDomainMemOid) {
		return getSession().get(VlanDomainMembership.class, vlanDomainMemOid);
	}
}
