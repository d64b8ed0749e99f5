/*
 * Hibernate queries over HostedSpanningTree, the spanning-tree instances hosted on a device, plus
 * a check over EthernetPortSpanningTree port records for whether two ports share a forwarding
 * segment. Lookups filter by device id and network spanning-tree instance id.
 */
package com.obviro.network.infrastructure.persistence.hibernate;

import com.obviro.core.persistence.hibernate.HibernateRepository;
import com.obviro.ddi.net.app.data.StpPortState;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.hostedstp.HostedSpanningTree;
import com.obviro.network.domain.model.hostedstp.IHostedSpanningTreeRepository;
import com.obviro.network.domain.model.port.EthernetPort;

import java.util.List;

public class HibernateHostedSpanningTreeRepository extends HibernateRepository<HostedSpanningTree> implements IHostedSpanningTreeRepository{

	@Override
	public List<HostedSpanningTree> find(Device device) {
		
		return query("from HostedSpanningTree where device.id = :did").setParameter("did", device.id()).list();
	}

	@Override
	public boolean isConnected(EthernetPort ethernetPortA, EthernetPort ethernetPortB, int instanceId) {
		StringBuilder oql = new StringBuilder()
		.append("select 1 from EthernetPortSpanningTree epstA, EthernetPortSpanningTree epstB ")
		.append("where epstA.ethernetPort = :portA and epstB.ethernetPort = :portB ")
		.append("and epstA.hostedSpanningTree.networkSpanningTree.instanceId = :instanceId and ")
		.append("epstA.portState = :forwarding ")
		.append("and epstA.designatedRoot = epstB.designatedRoot ")
		.append("and epstA.designatedBridge = epstB.designatedBridge ")
		.append("and epstA.designatedPort = epstB.designatedPort ")
		.append("and epstA.hostedSpanningTree = epstB.hostedSpanningTree ")
		.append("and epstA.hostedSpanningTree.protocolType = epstB.hostedSpanningTree.protocolType")
		;
		// The ports count as connected when both records sit on the same hosted tree for the
		// instance, port A is forwarding, and both report the same designated root, bridge and
		// port; port B's state is not compared.
		return exists(query(oql.toString())
				.setParameter("portA", ethernetPortA)
				.setParameter("portB", ethernetPortB)
				.setParameter("instanceId", instanceId)
				.setParameter("forwarding", StpPortState.FORWARDING.getValue()));
	}

	@Override
	public HostedSpanningTree find(Device device,int instanceId){
		StringBuilder oql = new StringBuilder()
			.append("from HostedSpanningTree where device.id = :did and networkSpanningTree.instanceId = :instanceId")
			;
		
		// uniqueResult returns null when the device has no tree for the instance and throws when
		// more than one matches.
		return (HostedSpanningTree)query(oql.toString()).setParameter("did", device.id())
				.setParameter("instanceId", instanceId).uniqueResult();
	}

	@Override
	public void remove(Device device) {
		// A bulk HQL delete runs directly in the database, so it skips entity cascades and leaves
		// trees already loaded in the session unchanged.
		query("delete from HostedSpanningTree where device.id = :did").setParameter("did", device.id()).executeUpdate();
	}
	
}
