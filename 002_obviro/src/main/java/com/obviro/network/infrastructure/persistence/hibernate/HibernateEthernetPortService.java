/*
 * Read-model queries for port vlan data that return flat rows instead of entities. Each HQL select
 * names its columns with aliases that Transformers.aliasToBean maps onto same-named properties of
 * a readmodel bean, so an alias and its bean property must be renamed together. Lookups take
 * device or port oids rather than entities.
 */
package com.obviro.network.infrastructure.persistence.hibernate;

import com.obviro.core.persistence.hibernate.HibernateService;
import com.obviro.network.readmodel.port.IEthernetPortService;
import com.obviro.network.readmodel.port.PerPortMacVlanSettingData;
import com.obviro.network.readmodel.port.VlanEndpoint;
import com.obviro.network.readmodel.port.VlanSettingData;

import java.util.List;

import org.hibernate.transform.Transformers;

public class HibernateEthernetPortService extends HibernateService implements IEthernetPortService {

	@Override
	public List<PerPortMacVlanSettingData> findPerPortMacVlanSettingDataByPort(String ethernetPortOid) {
		StringBuilder oql = new StringBuilder()
			.append("select ep.oid as ethernetPortOid, le.macAddress.value as portMacAddress, vsd.portMode as portMode, ")
			.append("vsd.portType as portType, vsd.dot1qTagging as dot1qTagging, vsd.dot1qAcceptableFrameTypes as dot1qAcceptableFrameTypes, ")
			.append("vsd.dot1qIngressFiltering as dot1qIngressFiltering ")
			.append("from EthernetPort ep join ep.vlanSettingData as vsd left outer join ep.lanEndpoints as le ")
			.append("where ep.oid = :portOid");
		// The inner join drops a port without vlan setting data; the outer join keeps a port
		// without a LAN endpoint, with a null portMacAddress, and gives one row per LAN endpoint
		// otherwise.
		return query(oql.toString())
				.setParameter("portOid", ethernetPortOid)
				.setResultTransformer(Transformers.aliasToBean(PerPortMacVlanSettingData.class))
				.list();
	}

	@Override
	public List<VlanEndpoint> findVlanEndpointsByDeviceAndVlan(String deviceOid,int vlanId) {
		StringBuilder oql = new StringBuilder()
			.append("select ve.ethernetPort.oid as ethernetPortOid, ve.tagged as tagged, ve.hostedVlan.networkVlan.vlanId as vlanId ") 
			.append("from VlanEndpoint ve ")
			.append("where ve.ethernetPort.device.oid = :oid and ve.hostedVlan.networkVlan.vlanId = :vlan");
		// Filters on the network vlan's vlanId, not its database id, across every hosted instance
		// on the device.
		return query(oql.toString())
				.setParameter("oid", deviceOid)
				.setParameter("vlan", vlanId)
				.setResultTransformer(Transformers.aliasToBean(VlanEndpoint.class)).list();
	}

	@Override
	public List<VlanSettingData> findVlanSettingDataByDevice(String deviceOid) {
		StringBuilder oql = new StringBuilder()
			.append("select vsd.ethernetPort.oid as ethernetPortOid, vsd.portMode as portMode, ") 
			.append("vsd.portType as portType, vsd.pvid as pvid from VlanSettingData vsd ")
			.append("where vsd.ethernetPort.device.oid = :oid");
		// One row per setting record of any port on the device.
		return query(oql.toString())
				.setParameter("oid", deviceOid)
				.setResultTransformer(Transformers.aliasToBean(VlanSettingData.class)).list();
	}

}
