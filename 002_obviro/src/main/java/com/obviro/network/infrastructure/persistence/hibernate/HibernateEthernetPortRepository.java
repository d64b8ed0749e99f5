/*
 * Reads and writes EthernetPort entities through Hibernate, answering lookups by joining ports to
 * vlan endpoints, vlan setting data, spanning-tree port records, IP and LAN endpoints, routes,
 * bridging entries and neighbour-discovery connection data. Most lookups build an HQL string, bind
 * ids or stored enum values as named parameters, and call list or uniqueResult on the query from
 * the inherited query helper. The buildQuery overloads each serve a list form and a count form
 * with the same where clause, so a numberOf method counts the rows its matching find method
 * returns. Bridging-table lookups go to ITransparentBridgingEntryRepository, fetched from Factory
 * on each call, and the entries are regrouped per port.
 */
package com.obviro.network.infrastructure.persistence.hibernate;

import com.obviro.common.binder.Factory;
import com.obviro.common.function.Functions;
import com.obviro.core.persistence.hibernate.HibernateRepository;
import com.obviro.ddi.net.app.data.RouteType;
import com.obviro.ddi.net.app.data.StpPortState;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.aft.ITransparentBridgingEntryRepository;
import com.obviro.network.domain.model.aft.TransparentBridgingEntry;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.hostedstp.HostedSpanningTree;
import com.obviro.network.domain.model.hostedvlan.HostedVlan;
import com.obviro.network.domain.model.networkvlan.NetworkVlan;
import com.obviro.network.domain.model.port.EthernetPort;
import com.obviro.network.domain.model.port.IEthernetPortRepository;
import com.obviro.network.domain.model.port.VlanEndpoint;
import com.obviro.network.domain.model.subnet.Subnet;
import com.obviro.network.domain.model.port.VlanPortMode;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

public class HibernateEthernetPortRepository extends HibernateRepository<EthernetPort> implements IEthernetPortRepository {

	@Override
	public void addPort(EthernetPort port) {
		if(port == null){
			return;
		}
		// Hibernate merge copies the port's state onto the instance managed by the session,
		// loading or inserting it as needed; the passed object does not itself become managed, and
		// the managed copy that merge returns is dropped here.
		Session session = this.getSession();
		session.merge(port);
	}

	@Override
	public void addAllPorts(Collection<EthernetPort> aggregates) {
		// A null or empty collection is a no-op; otherwise each element is merged on its own, with
		// the same copy semantics as addPort.
		if(aggregates == null || aggregates.isEmpty()){
			return;
		}
		Session session = this.getSession();
		for(EthernetPort aggregate:aggregates){
			session.merge(aggregate);
		}
	}
	/**
	 * Selects ports that have an EthernetPortSpanningTree record for the given tree; count
	 * switches only the select clause, so find(HostedSpanningTree) and numberOfPortsInStp share
	 * one where clause. The tree's id is read at once, so it must be non-null.
	 */
	public Query buildQuery(boolean count,HostedSpanningTree hostedSpanningTree){
		StringBuilder oql = new StringBuilder()
						.append(count?"select count(ep) " :"select ep ")
						.append("from EthernetPort as ep, EthernetPortSpanningTree as epst ")
						.append("where epst.ethernetPort = ep.id and epst.hostedSpanningTree.id = :hstid")
						;
		return query(oql.toString()).setParameter("hstid", hostedSpanningTree.id());
		
	}
	@Override
	public List<EthernetPort> find(Device device,HostedVlan hostedVlan) {
		// Uses the join-based overload, which has no port-mode filter, so access and trunk ports
		// both appear.
		return buildQuery(false, device, hostedVlan).list();
	}
	@Override
	public List<EthernetPort> find(HostedSpanningTree hostedSpanningTree) {
		return buildQuery(false, hostedSpanningTree).list();
	}

	@Override
	public EthernetPort find(IpAddress ipAddress) {
		StringBuilder oql = new StringBuilder()					
				.append("select ie.ethernetPort from IpEndpoint as ie where ie.ipAddress.value = :ip");
		// uniqueResult returns null when no IP endpoint has the address and throws when more than
		// one row matches.
		return (EthernetPort)query(oql.toString()).setParameter("ip", ipAddress.value()).uniqueResult();
	}

	@Override
	public List<EthernetPort> find(MacAddress macAddress) {
		StringBuilder oql = new StringBuilder()					
				.append("select le.ethernetPort from LanEndpoint as le where le.macAddress.value = :mac");
		// Gives one entry per LAN endpoint carrying the MAC, so a port with several such endpoints
		// appears more than once.
		return query(oql.toString()).setParameter("mac", macAddress.value()).list();
	}

	@Override
	public EthernetPort find(MacAddress designatedBridge, int designatedPort) {
		return findByBridgeAddressAndPortNumber(designatedBridge, designatedPort);
	}

	@Override
	public Map<Device, List<EthernetPort>> find(NetworkVlan networkVlan) {
		// Ports on every hosted instance of the vlan, across devices, are passed to
		// Functions.groupBy keyed by EthernetPort.TO_DEVICE.
		return Functions.groupBy(buildQuery(false, networkVlan).list(),EthernetPort.TO_DEVICE);
	}
	@Override
	public List<EthernetPort> find(Subnet subnet, NetworkVlan networkVlan) {
		StringBuilder oql = new StringBuilder()
				.append("select ep from EthernetPort as ep, IpEndpoint as ie, VlanEndpoint as ve, HostedVlan as hv ")
				.append("where ie.ethernetPort = ep.id and ve.ethernetPort = ep.id and ve.hostedVlan = hv.id and ie.subnet.id = :sid ")
				.append("and hv.networkVlan.id = :nvid");
		// A port qualifies only with both an IP endpoint in the subnet and a vlan endpoint on a
		// hosted instance of the network vlan; no distinct is applied, so each matching pair
		// yields a row.
		return query(oql.toString()).setParameter("sid", subnet.id()).setParameter("nvid", networkVlan.id()).list();
	}

	@Override
	public List<EthernetPort> findAccessPorts(NetworkVlan networkVlan) {		
		return buildQuery(false,networkVlan,VlanPortMode.ACCESS).list();
	}
	@Override
	public Map<EthernetPort, List<MacAddress>> findAFT(Device device,HostedVlan hostedVlan) {
		// The bridging entries are passed to Functions.groupBy with the entry's port as key
		// function and its MAC address as value function.
		return Functions.groupBy(Factory.getInstance(ITransparentBridgingEntryRepository.class).find(device, hostedVlan),TransparentBridgingEntry.TO_ETHERNET_PORT,
				TransparentBridgingEntry.TO_MAC_ADDRESS);
	}

    @Override
    public Map<EthernetPort, List<MacAddress>> findAFT(EthernetPort ethernetPort) {
        // Same regrouping as above, over the entries the bridging repository returns for this one
        // port.
        return Functions.groupBy(Factory.getInstance(ITransparentBridgingEntryRepository.class).find(ethernetPort),TransparentBridgingEntry.TO_ETHERNET_PORT,
                TransparentBridgingEntry.TO_MAC_ADDRESS);

    }
	@Override
	public EthernetPort findByOid(String oid) {
		
		// Delegates to the inherited criteria lookup with an equality restriction on the oid
		// property.
		return find(Restrictions.eq("oid", oid));
	}

	@Override
	public List<EthernetPort> findBySharedSubnet(IpAddress subnetAddress) {
		StringBuilder oql = new StringBuilder()
		.append("select distinct(ep) from EthernetPort as ep, IpRoute as ir ")
		.append("where ep.id = ir.ethernetPort and ir.subnet.value = :subnet and ir.routeType = :routeType ")
		.append("and exists (select count(subnet) from IpRoute where subnet = :subnet and routeType = :routeType)")
		;
		// distinct keeps a port once even when several direct routes on it point at the subnet;
		// RouteType.DIRECT is bound by its stored value, which is what routeType is compared
		// against.
		return query(oql.toString()).setParameter("routeType", RouteType.DIRECT.getValue())
				.setParameter("subnet", subnetAddress.value()).list();
	}

	@Override
	public Map<EthernetPort, List<MacAddress>> findCAFT(Device device, HostedVlan hostedVlan) {
		// Same port-to-MAC regrouping as findAFT, over the bridging repository's findCAFT entries.
		return Functions.groupBy(Factory.getInstance(ITransparentBridgingEntryRepository.class).findCAFT(device, hostedVlan),TransparentBridgingEntry.TO_ETHERNET_PORT,
				TransparentBridgingEntry.TO_MAC_ADDRESS);
	}
	
    @Override
    public Map<EthernetPort, List<MacAddress>> findCAFT(EthernetPort ethernetPort) {
        return Functions.groupBy(Factory.getInstance(ITransparentBridgingEntryRepository.class).findCAFT(ethernetPort),TransparentBridgingEntry.TO_ETHERNET_PORT,
                TransparentBridgingEntry.TO_MAC_ADDRESS);
    }
    
	@Override
	public List<EthernetPort> findCdpConnectedPorts(EthernetPort sourcePort) {
		// Finds the far ends of CDP links from sourcePort: the source record's local device and
		// port ids are matched to destination records that report them as their remote ids, and
		// those destinations' ports are returned. No distinct is applied, so repeated matches give
		// repeated ports.
		StringBuilder oql = new StringBuilder()
		.append("select ep from CdpConnectionData cd, CdpSourcePort sp, CdpDestinationPort dp, EthernetPort ep ")
		.append("where sp.connectionData = cd.id and cd.localDeviceId = dp.remoteDeviceId and sp.localPortId = dp.remotePortId and ep.id = dp.ethernetPort ")
		.append("and sp.ethernetPort.id = :epid")
		;
		return query(oql.toString()).setParameter("epid", sourcePort.id()).list();
	}
	@Override
	public Map<Device, List<EthernetPort>> findDeviceIndexedAccessPorts(NetworkVlan networkVlan) {
		
		return Functions.groupBy(findAccessPorts(networkVlan),EthernetPort.TO_DEVICE);
	}

	@Override
	public List<EthernetPort> findEdpConnectedPorts(EthernetPort sourcePort) {
		// Same matching as the CDP query, over the EDP tables.
		StringBuilder oql = new StringBuilder()
		.append("select ep from EdpConnectionData cd, EdpSourcePort sp, EdpDestinationPort dp, EthernetPort ep ")
		.append("where sp.connectionData = cd.id and cd.localDeviceId = dp.remoteDeviceId and sp.localPortId = dp.remotePortId and ep.id = dp.ethernetPort ")
		.append("and sp.ethernetPort.id = :epid")
		;
		return query(oql.toString()).setParameter("epid", sourcePort.id()).list();
	}

	@Override
	public List<EthernetPort> findL2ConnectedPorts(EthernetPort sourcePort) {
		// Same matching over the generic L2 connection tables, but with distinct so each neighbour
		// port appears once.
		StringBuilder oql = new StringBuilder()
		.append("select distinct(ep) from L2ConnectionData cd, SourcePort sp, DestinationPort dp, EthernetPort ep ")
		.append("where sp.connectionData = cd.id and cd.localDeviceId = dp.remoteDeviceId and sp.localPortId = dp.remotePortId and ep.id = dp.ethernetPort ")
		.append("and sp.ethernetPort.id = :epid")
		;
		return query(oql.toString()).setParameter("epid", sourcePort.id()).list();
	}

	@Override
	public List<EthernetPort> findLldpConnectedPorts(EthernetPort sourcePort) {
		// Like the CDP query, but the chassis id type and port id type must also match, since LLDP
		// ids are only comparable within one id subtype.
		StringBuilder oql = new StringBuilder()
		.append("select ep from LldpConnectionData cd, LldpSourcePort sp, LldpDestinationPort dp, EthernetPort ep ")
		.append("where sp.connectionData = cd.id and cd.localDeviceId = dp.remoteDeviceId and cd.localChassisIdType = dp.remoteChassisIdType ")
		.append("and sp.localPortId = dp.remotePortId and sp.localPortIdType = dp.remotePortIdType and ep.id = dp.ethernetPort ")
		.append("and sp.ethernetPort.id = :epid")
		;
		return query(oql.toString()).setParameter("epid", sourcePort.id()).list();
	}
	@Override
	public List<EthernetPort> findPortsSeeingMacForDevice(Device device,MacAddress macAddress) {
		// Restricts to one device's ports whose bridging table has an entry for the MAC; each
		// matching entry yields a row.
		StringBuilder oql = new StringBuilder()
		.append("select ep from EthernetPort as ep, Device as d, TransparentBridgingEntry as tbe ")
		.append("where ep.device = d.id and tbe.ethernetPort = ep.id and d.id = :did and tbe.macAddress.value = :mac")
		;
		return query(oql.toString())
				.setParameter("did", device.id())
				.setParameter("mac", macAddress.value())
				.list();
	}
	
	
	@Override
	public List<EthernetPort> findStpEnabled(Device device) {
		
		return null;
	}

	@Override
	public List<EthernetPort> findEthernetPorts(Device device) {
		StringBuilder oql = new StringBuilder()
		.append("select ep from EthernetPort as ep where ep.device.id = :did")
		;
		return query(oql.toString()).setParameter("did", device.id()).list();
	}

	@Override
	public List<EthernetPort> findTrunkPorts(Device device) {
		// Trunk mode here comes from the port's VlanSettingData, not its vlan endpoints, so it
		// holds regardless of vlan.
		StringBuilder oql = new StringBuilder()
		.append("select ep from EthernetPort as ep, VlanSettingData as vsd ")
		.append("where vsd.ethernetPort = ep.id and vsd.portMode = :portMode and ep.device.id = :did")
		;
		
		return query(oql.toString()).setParameter("portMode", VlanPortMode.TRUNK.value()).setParameter("did", device.id()).list();
	}
    @Override
    public List<String> findAccessPortOIDsForTrunk(Device device,EthernetPort trunk) {
    	// Defaults to keeping management vlans.
    	return findAccessPortOIDsForTrunk(device, trunk, false);
    }
    
    /**
     * Finds the oids of the non-trunk ports of the device that share a vlan with the trunk.
     * When ignoreMgmtVlans is set, vlans whose name contains one of the comma separated
     * names in the system property com.obviro.network.trunk.bandwidth.calc.ignore.mgmt.vlan
     * are skipped.
     */
    @Override
    public List<String> findAccessPortOIDsForTrunk(Device device,EthernetPort trunk,boolean ignoreMgmtVlans) {
    	// The property is read on every call, so a change applies to the next call. Names are
    	// split on commas with surrounding whitespace dropped, e.g. "mgmt , oob" gives [mgmt,
    	// oob]; unset or empty leaves an empty list, which filters nothing even when
    	// ignoreMgmtVlans is true.
    	String mgmtVlanProp = System.getProperty("com.obviro.network.trunk.bandwidth.calc.ignore.mgmt.vlan");
    	List<String> mgmtVlanNames = Lists.newArrayList();
    	if(mgmtVlanProp != null && !mgmtVlanProp.isEmpty()){
    		mgmtVlanNames = Arrays.asList(mgmtVlanProp.split("\\s*,\\s*"));
    	}
    	log.debug("mgmtVlanNames: "+mgmtVlanNames);
    	Collection<VlanEndpoint> vlanEndpoints = trunk.vlanEndpoints();
    	// or-clause of "ve.hostedVlan like '%|<networkVlanId>'" terms, one per kept vlan
    	String likeClause = "";
    	for(Iterator<VlanEndpoint> it = vlanEndpoints.iterator();it.hasNext();){
    		VlanEndpoint vlanEndpoint = it.next();
    		// With ignoreMgmtVlans, an endpoint is skipped when its network vlan name is non-empty
    		// and contains a listed name as a case-sensitive substring, e.g. "corp-mgmt" against
    		// [mgmt].
    		if(ignoreMgmtVlans && vlanEndpoint.hostedVlan().networkVlan().vlanName() != null 
    				&& !vlanEndpoint.hostedVlan().networkVlan().vlanName().isEmpty()
    				&& vlanNameIsInIgnoreList(vlanEndpoint.hostedVlan().networkVlan().vlanName(), mgmtVlanNames)){
    			log.debug("discarding vlanEndpoint: "+vlanEndpoint
    					+" as it matches a mgmt vlan name ("+vlanEndpoint.hostedVlan().networkVlan().vlanName()
    					+") that we are being told to ignore for the purpose of determining access points for trunk: "+trunk);
    			continue;
    		}
    		if(!likeClause.isEmpty()){
    			likeClause = likeClause.concat(" or ");
    		}
    		// The network vlan id is concatenated after the text '%\|' into the HQL; two kept
    		// vlans with ids 42 and 7 give "ve.hostedVlan like '%\|42' or ve.hostedVlan like
    		// '%\|7'".
    		likeClause = likeClause.concat("ve.hostedVlan like '%\\|"+vlanEndpoint.hostedVlan().networkVlan().id()+"'");
    	}
    	// With no kept vlans there is no or-clause to put in the query, so an empty list is
    	// returned without querying.
    	if(likeClause.isEmpty()){
    		return new ArrayList<String>();
    	}
    	// Selects oids of this device's ports that have a vlan endpoint matching the clause and a
    	// port mode other than trunk, which leaves out the trunk itself and every other trunk.
    	StringBuilder oql = new StringBuilder()
		.append("select ep.oid from EthernetPort ep where ep.id ")
		.append("in (select ve.ethernetPort from VlanEndpoint ve, VlanSettingData vsd ")
		.append("where ve.ethernetPort = vsd.ethernetPort and (")
		.append(likeClause)
		.append(") and vsd.portMode != :portMode) and ep.device = :did");
    	
        // Here the device is bound as an entity and compared with ep.device, unlike the id
        // comparisons elsewhere.
        return query(oql.toString())
        		.setParameter("portMode", VlanPortMode.TRUNK.value())
        		.setParameter("did", device)
        		.list();
    }
    
    /**
     * Returns true at the first listed name that is a substring of vlanName; a null or empty name,
     * or an empty list, gives false.
     */
    private boolean vlanNameIsInIgnoreList(String vlanName,List<String>mgmtVlanNames){
    	log.debug("checking mgmtVlanNames list ("+mgmtVlanNames+") for vlanName: "+vlanName);
    	if(vlanName == null || vlanName.isEmpty() || mgmtVlanNames.isEmpty()){
    		return false;
    	}
    	for(String mgmtVlanName:mgmtVlanNames){
    		if(vlanName.contains(mgmtVlanName)){
    			log.debug(vlanName+" found in mgmt vlan ingore list.");
    			return true;
    		}
    	}
    	log.debug(vlanName+" not found in of mgmt vlan ignore list.");
		return false;
    }
	@Override
	public List<EthernetPort> findTrunkPorts(Device device, HostedVlan hostedVlan) {		
		// Filters on the vlan endpoint's endpointMode, for one hosted vlan on one device.
		return buildQuery(false,device,hostedVlan,VlanPortMode.TRUNK).list();
	}

	@Override
	public List<EthernetPort> findTrunkPorts(NetworkVlan networkVlan) {
		// Filters on the port's VlanSettingData portMode, across every hosted instance of the
		// network vlan.
		return buildQuery(false,networkVlan,VlanPortMode.TRUNK).list();
	}

	@Override
	public List<EthernetPort> findUnconnectedPorts(Subnet subnet) {
		
		return null;
	}

	@Override
	public boolean isIpEndpointPresent(IpAddress ipAddress) {
		// Selects a constant per matching IP endpoint and hands the query to the inherited exists
		// helper.
		return exists(query("select 1 from IpEndpoint as ie where ie.ipAddress.value = :ip")
				.setParameter("ip", ipAddress.value()));
	}

	@Override
	public long numberOfAccessPortsInVlan(Device device, HostedVlan hostedVlan) {
		// A count select yields one Long row, 0 when nothing matches, so the cast and unboxing do
		// not meet null.
		return (Long)buildQuery(true, device, hostedVlan,VlanPortMode.ACCESS).uniqueResult();
	}

	@Override
	public long numberOfAccessPortsInVlan(NetworkVlan networkVlan) {
		return (Long)buildQuery(true,networkVlan,VlanPortMode.ACCESS).uniqueResult();
	}

	@Override
	public long numberOfForwardingPortsInStp(HostedSpanningTree hostedSpanningTree) {
		
		return 0;
	}

	@Override
	public long numberOfPortsInStp(HostedSpanningTree hostedSpanningTree) {
		return (Long)buildQuery(true,hostedSpanningTree).uniqueResult();
	}

	@Override
	public long numberOfPortsInVlan(Device device, HostedVlan hostedVlan) {
		return (Long)buildQuery(true,device,hostedVlan).uniqueResult();
	}

	@Override
	public long numberOfPortsInVlan(NetworkVlan networkVlan) {
		return (Long)buildQuery(true,networkVlan).uniqueResult();
	}

	@Override
	public long numberOfTrunkPortsInVlan(Device device, HostedVlan hostedVlan) {
		
		return (Long)buildQuery(true,device, hostedVlan,VlanPortMode.TRUNK).uniqueResult();
	}

	@Override
	public long numberOfTrunkPortsInVlan(NetworkVlan networkVlan) {
		return (Long)buildQuery(true,networkVlan,VlanPortMode.TRUNK).uniqueResult();
	}

	/**
	 * Joins through the port's vlanEndpoints association with no mode filter; count changes only
	 * the select clause.
	 */
	private Query buildQuery(boolean count,Device device,HostedVlan hostedVlan){
		StringBuilder oql = new StringBuilder()
		.append(count?"select count(ep) " :"select ep ")
		.append("from EthernetPort as ep join ep.device as d join ep.vlanEndpoints as ve ")
		.append("join ve.hostedVlan as hv where d.id = :did and hv.id = :hvid")
		;
		return query(oql.toString()).setParameter("did", device.id()).setParameter("hvid", hostedVlan.id());
	}
	
	/**
	 * Filters on the vlan endpoint's endpointMode, bound by its stored value.
	 */
	private Query buildQuery(boolean count,Device device,HostedVlan hostedVlan,VlanPortMode vlanEndpointMode){
		StringBuilder oql = new StringBuilder()
		.append(count?"select count(ep) " :"select ep ")
		.append("from EthernetPort as ep, VlanEndpoint as ve where ve.ethernetPort = ep.id ")
		.append("and ve.endpointMode = :endpointMode and ep.device.id = :did and ve.hostedVlan.id = :hvid")
		;
		return query(oql.toString())
				.setParameter("endpointMode", vlanEndpointMode.value())
				.setParameter("did", device.id())
				.setParameter("hvid", hostedVlan.id());
	}
	
	private Query buildQuery(boolean count,NetworkVlan networkVlan){
		
		// Lists or counts ports with a vlan endpoint on any hosted instance of the network vlan;
		// without distinct, a port with several such endpoints adds one row per endpoint.
		StringBuilder oql = new StringBuilder()
			.append(count?"select count(ep) " :"select ep ")
			.append("from EthernetPort as ep, VlanEndpoint as ve, HostedVlan as hv ")
			.append("where ve.ethernetPort = ep.id and ve.hostedVlan = hv.id and hv.networkVlan.id = :nvid")
			;
		return query(oql.toString()).setParameter("nvid", networkVlan.id());
	}
	
	private Query buildQuery(boolean count,NetworkVlan networkVlan,VlanPortMode vlanPortMode){
		// Adds VlanSettingData so the mode comes from the port's own setting rather than from its
		// endpoints.
		StringBuilder oql = new StringBuilder()
		.append(count?"select count(ep) " :"select ep ")
		.append("from EthernetPort as ep, VlanSettingData as vsd, VlanEndpoint as ve, HostedVlan hv ")
		.append("where vsd.ethernetPort = ep.id and ve.ethernetPort = ep.id and ve.hostedVlan = hv.id ")
		.append("and vsd.portMode = :portMode and hv.networkVlan.id = :nvid")
		;
		
		return query(oql.toString())
				.setParameter("portMode", vlanPortMode.value())
				.setParameter("nvid", networkVlan.id());
	}

    /**
     * Finds the port with the given number on the device whose spanning tree
     * has the given bridge address.
     */
    @Override
    public EthernetPort findByBridgeAddressAndPortNumber(MacAddress bridgeAddress, int portNumber) {

        // Port numbers repeat across devices, so the bridge address picks the device through its
        // spanning tree; uniqueResult returns null when nothing matches and throws when more than
        // one row does, e.g. when several trees with that address sit on the device.
        StringBuilder oql = new StringBuilder().append("select ep ")
                        .append("from HostedSpanningTree hst, EthernetPort ep ")
                        .append("where hst.device = ep.device and hst.bridgeAddress.value = :ba ")
                        .append("and ep.portNumber = :port");
        return (EthernetPort) query(oql.toString()).setParameter("ba", bridgeAddress.value()).setParameter("port", portNumber).uniqueResult();
    }
    
    @Override
    public EthernetPort findDesignatedForwardingPort(int localPort,
			MacAddress designatedBridge, int designatedPort) {
    	// Starts from the local spanning-tree port record with this local port number, designated
    	// bridge and designated port, finds the remote tree whose bridge address is that
    	// designated bridge and whose protocol type matches, and returns the remote device's port
    	// numbered designatedPort; both records must be forwarding. Example: localPort 3, bridge
    	// B, designatedPort 12 gives port 12 of the device whose tree has address B.
    	StringBuilder oql = new StringBuilder()
		.append("select epRemote ")
		.append("from HostedSpanningTree hstLocal, HostedSpanningTree hstRemote, ")
		.append("EthernetPortSpanningTree epstLocal, EthernetPortSpanningTree epstRemote, ")
		.append("EthernetPort epRemote ")
		.append("where epstLocal.ethernetPort.portNumber = :lp ") 
		.append("and epstLocal.designatedBridge.value = :db ") 
		.append("and epstLocal.designatedPort = :dp ")
		.append("and hstLocal = epstLocal.hostedSpanningTree ")
		.append("and hstRemote.bridgeAddress.value = epstLocal.designatedBridge ")
		.append("and epRemote.portNumber = epstLocal.designatedPort ")
		.append("and epRemote.device = hstRemote.device ")
		.append("and hstLocal.protocolType = hstRemote.protocolType ")
		.append("and epstRemote.ethernetPort = epRemote.id ")
		.append("and epstLocal.portState = :forwarding ")
		.append("and epstRemote.portState = :forwarding")
    	;
		return (EthernetPort)query(oql.toString())
				.setParameter("lp", localPort)
				.setParameter("db", designatedBridge.value())
				.setParameter("dp", designatedPort)
				.setParameter("forwarding", StpPortState.FORWARDING.getValue())
				.uniqueResult();
	}

    
    @Override
	public void removeByOids(List<String> oids) {
    	// A bulk HQL delete runs straight against the database. It skips entity cascades and
    	// leaves already loaded ports in the session unchanged. A null or empty oid list deletes
    	// nothing, without querying.
    	if(oids == null || oids.isEmpty()){
    		return;
    	}
    	query("delete from EthernetPort where oid in (:oids)")
    		.setParameterList("oids", oids).executeUpdate();
		
	}
}
