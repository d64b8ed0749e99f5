/*
 * JPA aggregate root for a spanning-tree instance hosted on one Device and belonging to one
 * NetworkSpanningTree, carrying its bridge MAC address and protocol type. It owns per-port
 * EthernetPortSpanningTree records in a map keyed by EthernetPort, and every JPA operation on the
 * tree cascades to them. It also holds a list of HostedVlan entities, mapped by their
 * hostedSpanningTree field, with no cascade. assignEthernetPort adds a port record only the first
 * time it sees that port.
 */
package com.obviro.network.domain.model.hostedstp;

import com.obviro.common.domain.IAggregateRoot;
import com.obviro.network.domain.model.AbstractEntity;
import com.obviro.network.domain.model.IHostedService;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.hostedvlan.HostedVlan;
import com.obviro.network.domain.model.networkstp.NetworkSpanningTree;
import com.obviro.network.domain.model.port.EthernetPort;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.AttributeOverride;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ManyToOne;
import javax.persistence.MapKey;
import javax.persistence.OneToMany;

@Entity
public class HostedSpanningTree extends AbstractEntity<HostedSpanningTree>
		implements IAggregateRoot<HostedSpanningTree>, IHostedService {

	@Embedded
	@AttributeOverride(name = "value", column = @Column(name = "bridge_address", nullable = false, length = 17))
	private MacAddress bridgeAddress;
	private int protocolType;
	@ManyToOne(optional = false)
	private Device device;
	@ManyToOne(optional = false)
	private NetworkSpanningTree networkSpanningTree;
	/**
	 * The key is each record's ethernetPort field, so the map holds at most one record per port
	 * for this tree.
	 */
	@MapKey(name = "ethernetPort")
	@OneToMany(mappedBy = "hostedSpanningTree", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	private Map<EthernetPort, EthernetPortSpanningTree> ethernetPortSpanningTrees = new HashMap<>();
	/**
	 * Inverse side of the relation, with no cascade: the hostedSpanningTree field on HostedVlan
	 * owns the link, and addHostedVlan changes only this in-memory list.
	 */
	@OneToMany(mappedBy = "hostedSpanningTree", fetch = FetchType.LAZY)
	private List<HostedVlan> hostedVlans = new ArrayList<>();

	@SuppressWarnings("unused")
	HostedSpanningTree() {
		super();
	}

	public HostedSpanningTree(Device device, NetworkSpanningTree networkSpanningTree, MacAddress bridgeAddress,
			int protocolType) {
		super(device, networkSpanningTree);
		Preconditions.checkNotNull(device);
		Preconditions.checkNotNull(networkSpanningTree);
		Preconditions.checkNotNull(bridgeAddress);

		this.device = device;
		this.networkSpanningTree = networkSpanningTree;
		this.bridgeAddress = bridgeAddress;
		this.protocolType = protocolType;
	}

	public Device device() {
		return this.device;
	}

	/**
	 * Returns the field itself, not a copy, so changes a caller makes to it change this
	 * aggregate's list.
	 */
	public List<HostedVlan> hostedVlans() {
		return this.hostedVlans;
	}

	public NetworkSpanningTree networkSpanningTree() {
		return this.networkSpanningTree;
	}

	public MacAddress bridgeAddress() {
		return this.bridgeAddress;
	}

	/**
	 * A view of the map's values, backed by the map, with no guaranteed order.
	 */
	public Collection<EthernetPortSpanningTree> ethernetPortSpanningTrees() {
		return this.ethernetPortSpanningTrees.values();
	}

	public void addHostedVlan(HostedVlan hostedVlan) {
		Preconditions.checkNotNull(hostedVlan);
		this.hostedVlans.add(hostedVlan);
	}

	public int protocolType() {
		return this.protocolType;
	}

	public void assignEthernetPort(EthernetPort ethernetPort, MacAddress designatedBridgeAddress,
			MacAddress designatedRootAddress, int designatedPortId, int rootPathCost, int portPathCost, int portState) {
		Preconditions.checkNotNull(ethernetPort);
		Preconditions.checkNotNull(designatedBridgeAddress);
		Preconditions.checkNotNull(designatedRootAddress);

		// If the port already has a record, the method returns without changing it. For example, a
		// second call for the same port with a portState of 3 instead of 1 leaves the stored state
		// at 1.
		EthernetPortSpanningTree epst = this.ethernetPortSpanningTrees.get(ethernetPort);
		if (epst == null) {
			epst = new EthernetPortSpanningTree(ethernetPort, this, designatedBridgeAddress, designatedRootAddress,
					designatedPortId, portState);
			// Costs are set after construction because the constructor has no cost parameters; the
			// int arguments are boxed into the Integer fields.
			epst.setRootCost(rootPathCost);
			epst.setPathCost(portPathCost);
			this.ethernetPortSpanningTrees.put(ethernetPort, epst);
		}
	}
}
