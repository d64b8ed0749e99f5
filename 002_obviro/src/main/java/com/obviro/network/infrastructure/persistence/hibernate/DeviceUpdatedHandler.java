/*
 * Keeps a device's stored primary management IP in line with the address in an equipment-updated
 * message. handle finds the device through the injected facade, using the equipment handle as
 * text. It compares the new and stored addresses, treating null as empty. When they differ, it
 * parses the new address with IpAddress to normalise its text, then writes it with a native SQL
 * update on net_device. Parse and update failures are logged as warnings and the message is
 * dropped, so nothing is thrown to the caller.
 */
package com.obviro.network.infrastructure.persistence.hibernate;

import RedCell.Config.EquipmentManager;

import com.obviro.common.binder.Inject;
import com.obviro.common.domain.IMessageHandler;
import com.obviro.core.persistence.hibernate.HibernateService;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.infrastructure.networkelement.RedcellFacade;
import com.obviro.redcell.inventory.equipment.EquipmentUpdated;

import org.apache.log4j.Logger;

public class DeviceUpdatedHandler extends HibernateService implements IMessageHandler<EquipmentUpdated> {

    private static Logger log4j = Logger.getLogger(DeviceUpdatedHandler.class);

	@Inject
	RedcellFacade redcellFacade;

	public void handle(EquipmentUpdated message) {

	    EquipmentManager mgr = message.eqpMgr;

	    // A message with no equipment manager, or one with no handle, can't be matched to a device
	    // and is ignored.
	    if(mgr != null && mgr.getHandle() != null) {

	        Device device = redcellFacade.getDevice(mgr.getHandle().toString());
            // A handle the facade doesn't know returns null and ends processing.
            if( device == null ){
            	return;
            }
	        String deviceOid = device.oid();


	        String newIP = mgr.getIPAddress();
	        String oldIP = device.primaryManagementIp() != null ? device.primaryManagementIp().toString() : null; //may be null
	        // null values are processed as empty addresses

	        if( newIP == null ) newIP = "";
	        if( oldIP == null ) oldIP = "";

	        if(!newIP.equals(oldIP)) {
	            try {
	                // Text that IpAddress.of rejects ends processing. Accepted text is replaced by
	                // its toString form, so the value written is the normalised one.
	                IpAddress newIPAddr = IpAddress.of(newIP);
	                newIP = newIPAddr.toString();
	            } catch (Exception e) {
	                log4j.warn("EquipmentUpdatedHandler: Failed to update Network resource with modified IP address: " + newIP);
	                return;
	            }

	            try {
		            // Native SQL goes past the session, so a Device already loaded in it keeps its
		            // old primaryManagementIp until it is reloaded.
		            sqlQuery("update net_device set primary_management_ip = :IPAddr where oid = :devOid").setParameter("IPAddr", newIP)
		            																					 .setParameter("devOid", deviceOid)
				                                                                                         .executeUpdate();
	            } catch(Exception e) {
	                log4j.warn("EquipmentUpdatedHandler: Failed to update Network resource with modified IP address: " + newIP);
	                // The warning holds only the address; the exception itself appears only at
	                // debug level.
	                if(log4j.isDebugEnabled()) log4j.debug(e);
	            }
	        }
	    }
	}
}
