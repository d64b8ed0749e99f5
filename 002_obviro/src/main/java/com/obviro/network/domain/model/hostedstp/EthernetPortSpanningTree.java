/*
 * JPA entity, mapped to table net_ethernet_port_st, that records the spanning-tree state of one
 * EthernetPort within one HostedSpanningTree. HostedSpanningTree.assignEthernetPort builds
 * instances through the package-private constructor and then sets the root and path costs through
 * the setters. The designated bridge and root MAC addresses are embedded as columns of up to 17
 * characters declared non-nullable. The port and the tree are required many-to-one links.
 */
package com.obviro.network.domain.model.hostedstp;

import com.obviro.network.domain.model.AbstractEntity;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.port.EthernetPort;
import com.google.common.base.Preconditions;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "net_ethernet_port_st")
public class EthernetPortSpanningTree extends AbstractEntity<EthernetPortSpanningTree> {

	private int portState;
	@Embedded
	@AttributeOverride(name = "value", column = @Column(name = "designated_bridge", nullable = false, length = 17))
	private MacAddress designatedBridge;
	@Embedded
	@AttributeOverride(name = "value", column = @Column(name = "designated_root", nullable = false, length = 17))
	private MacAddress designatedRoot;
	private int designatedPort;
	/**
	 * Boxed Integers: they stay null until setRootCost or setPathCost runs, because the
	 * constructor does not take costs.
	 */
	private Integer rootCost;
	private Integer pathCost;
	@ManyToOne(optional = false)
	private EthernetPort ethernetPort;
	@ManyToOne(optional = false)
	private HostedSpanningTree hostedSpanningTree;

	@SuppressWarnings("unused")
	EthernetPortSpanningTree() {
		super();
	}

	EthernetPortSpanningTree(
			EthernetPort ethernetPort,
			HostedSpanningTree hostedSpanningTree,
			MacAddress designatedBridge,
			MacAddress designatedRoot,
			int designatedPort,
			int portState) {
		// The super call has to come first, so the null checks of the port and the tree run after
		// AbstractEntity has already received them.
		super(ethernetPort, hostedSpanningTree);
		Preconditions.checkNotNull(ethernetPort);
		Preconditions.checkNotNull(hostedSpanningTree);

		this.ethernetPort = ethernetPort;
		this.hostedSpanningTree = hostedSpanningTree;
		// The designated addresses are not checked here; assignEthernetPort checks both before
		// calling this constructor.
		this.designatedBridge = designatedBridge;
		this.designatedRoot = designatedRoot;
		this.designatedPort = designatedPort;
		this.portState = portState;
	}

	public void setRootCost(int rootCost) {
		this.rootCost = rootCost;
	}

	public void setPathCost(int pathCost) {
		this.pathCost = pathCost;
	}

	public HostedSpanningTree hostedSpanningTree() {
		return this.hostedSpanningTree;
	}

	/**
	 * Null if setRootCost has not been called.
	 */
	public Integer rootCost() {
		return this.rootCost;
	}

	/**
	 * Null if setPathCost has not been called.
	 */
	public Integer pathCost() {
		return this.pathCost;
	}

	public EthernetPort ethernetPort() {
		return this.ethernetPort;
	}

	public int portState() {
		return this.portState;
	}

	public MacAddress designatedBridge() {
		return this.designatedBridge;
	}

	public MacAddress designatedRoot() {
		return this.designatedRoot;
	}

	public int designatedPort() {
		return this.designatedPort;
	}
}
