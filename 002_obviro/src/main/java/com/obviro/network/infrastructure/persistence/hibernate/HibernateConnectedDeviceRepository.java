/*
 * Hibernate repository for ConnectedDevice records, looked up by their local device. Only
 * find(Device) runs a query; the IP and MAC lookups return null. remove(Device) reuses
 * find(Device) and deletes each result through the current session.
 */
package com.obviro.network.infrastructure.persistence.hibernate;

import com.obviro.core.persistence.hibernate.HibernateRepository;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.device.ConnectedDevice;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.device.IConnectedDeviceRepository;

import java.util.List;

import org.apache.log4j.Logger;

public class HibernateConnectedDeviceRepository extends HibernateRepository<ConnectedDevice>
                                                implements IConnectedDeviceRepository{

	private static final Logger LOG = Logger.getLogger(HibernateConnectedDeviceRepository.class);
    public List<ConnectedDevice> find(Device device) {
        // The bound value is the device's oid, not the Device object, and it is compared against
        // cd.localDevice.
        return (List<ConnectedDevice>)query( "select cd from ConnectedDevice cd where cd.localDevice = :device" )
                                            	.setParameter( "device" , device.oid() )
                                            	.list();
    }

    public List<ConnectedDevice> find(IpAddress ipAddress) {
        return null;
    }

    public List<ConnectedDevice> find(MacAddress macAddress) {
        return null;
    }

	public void remove(Device device) {
		// Deleting entity by entity through the session, not with a bulk HQL delete, keeps the
		// session in step and applies any cascades mapped on ConnectedDevice.
		List< ConnectedDevice > connDevices = find( device );
		if( connDevices != null ){
			// The message has no space before "connectedDevice", so it reads like "removing
			// 3connectedDevice(s)."
			LOG.debug( "removing " + connDevices.size() + "connectedDevice(s).");
			for( ConnectedDevice connDevice : connDevices ){
				getSession().delete(connDevice);
			}
		}
		
	}
	
}
