// Stand-in for the host's device drivers: every service of a device answers from that device's tables
// (DeviceTables); a device with no tables answers as an unreachable one does. No traffic leaves the process.
package com.obviro.ddi;

import com.obviro.ddi.net.app.IBridgeService;
import com.obviro.ddi.net.app.ICdpService;
import com.obviro.ddi.net.app.IEdpService;
import com.obviro.ddi.net.app.IIpService;
import com.obviro.ddi.net.app.ILldpService;
import com.obviro.ddi.net.app.data.BridgeForwardingEntry;
import com.obviro.ddi.net.app.data.CdpInfo;
import com.obviro.ddi.net.app.data.CdpNeighborEntry;
import com.obviro.ddi.net.app.data.CdpPortEntry;
import com.obviro.ddi.net.app.data.EdpInfo;
import com.obviro.ddi.net.app.data.EdpNeighborEntry;
import com.obviro.ddi.net.app.data.EdpPortEntry;
import com.obviro.ddi.net.app.data.IpAddrEntry;
import com.obviro.ddi.net.app.data.IpNetToMediaEntry;
import com.obviro.ddi.net.app.data.IpRouteEntry;
import com.obviro.ddi.net.app.data.LldpInfo;
import com.obviro.ddi.net.app.data.LldpNeighborEntry;
import com.obviro.ddi.net.app.data.LldpPortEntry;
import com.obviro.ddi.net.app.data.RouteProtocol;
import com.obviro.ddi.net.app.data.RouteType;
import com.obviro.ddi.net.app.data.StpEntry;
import com.obviro.ddi.net.app.data.StpPortEntry;
import com.obviro.ddi.net.app.data.VlanEntry;
import com.obviro.ddi.net.app.data.VlanPortEntry;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class TableDriver implements IBridgeService, ICdpService, IEdpService, ILldpService, IIpService {

	private static final Logger LOG = Logger.getLogger(TableDriver.class);

	private String jobId;
	private String deviceOid;
	private final Set<String> warnings = new LinkedHashSet<String>();

	@Override
	public void setJobId(final String jobId) {
		this.jobId = jobId;
	}

	@Override
	public void setDeviceOid(final String deviceOid) {
		this.deviceOid = deviceOid;
	}

	/** The device's rows of a table; DeviceCommunicationException when the device has no tables. */
	private <T> List<T> rows(final Class<T> table) {
		if (deviceOid == null) {
			throw new IllegalStateException("No device set on the " + getClass().getSimpleName());
		}
		final List<T> rows = DeviceTables.rows(deviceOid, table);
		if (rows == null) {
			throw new DeviceCommunicationException("Device " + deviceOid + " does not answer");
		}
		if (LOG.isDebugEnabled()) {
			LOG.debug("Job " + jobId + ": " + rows.size() + " " + table.getSimpleName() + " rows read from " + deviceOid);
		}
		return rows;
	}

	private <T> T first(final Class<T> table) {
		final List<T> rows = rows(table);
		return rows.isEmpty() ? null : rows.get(0);
	}

	@Override
	public void setWarnings(final Set<String> deviceWarnings) {
		warnings.addAll(deviceWarnings);
	}

	@Override
	public Set<String> getWarnings() {
		return warnings;
	}

	@Override
	public List<BridgeForwardingEntry> getForwardingTable() {
		return rows(BridgeForwardingEntry.class);
	}

	@Override
	public List<StpEntry> getStpEntries() {
		return rows(StpEntry.class);
	}

	@Override
	public List<StpPortEntry> getStpPorts() {
		return rows(StpPortEntry.class);
	}

	@Override
	public List<VlanEntry> getVlans() {
		return rows(VlanEntry.class);
	}

	@Override
	public List<VlanPortEntry> getVlanPorts() {
		return rows(VlanPortEntry.class);
	}

	@Override
	public CdpInfo getCdpInfo() {
		return first(CdpInfo.class);
	}

	@Override
	public List<CdpPortEntry> getCdpPorts(final boolean includeDisabled) throws MethodNotSupportedException {
		requireCdp();
		final List<CdpPortEntry> ports = new ArrayList<CdpPortEntry>();
		for (final CdpPortEntry port : rows(CdpPortEntry.class)) {
			if (includeDisabled || port.isEnabled()) {
				ports.add(port);
			}
		}
		return ports;
	}

	@Override
	public List<CdpNeighborEntry> getCdpNeighbors() throws MethodNotSupportedException {
		requireCdp();
		return rows(CdpNeighborEntry.class);
	}

	private void requireCdp() throws MethodNotSupportedException {
		if (getCdpInfo() == null) {
			throw new MethodNotSupportedException("Device " + deviceOid + " does not run CDP");
		}
	}

	@Override
	public EdpInfo getEdpInfo() {
		return first(EdpInfo.class);
	}

	@Override
	public List<EdpPortEntry> getEdpPorts() {
		return rows(EdpPortEntry.class);
	}

	@Override
	public List<EdpNeighborEntry> getEdpNeighbors() {
		return rows(EdpNeighborEntry.class);
	}

	@Override
	public LldpInfo getLldpInfo() {
		return first(LldpInfo.class);
	}

	@Override
	public List<LldpPortEntry> getLldpLocalPorts() {
		return rows(LldpPortEntry.class);
	}

	@Override
	public List<LldpNeighborEntry> getLldpNeighbors() {
		return rows(LldpNeighborEntry.class);
	}

	@Override
	public List<IpAddrEntry> getIpAddresses() {
		return rows(IpAddrEntry.class);
	}

	@Override
	public List<IpNetToMediaEntry> getIpNetToMediaEntries() {
		return rows(IpNetToMediaEntry.class);
	}

	@Override
	public List<IpRouteEntry> getIpRoutes(final EnumSet<RouteType> types, final EnumSet<RouteProtocol> protocols) {
		final List<IpRouteEntry> routes = new ArrayList<IpRouteEntry>();
		for (final IpRouteEntry route : rows(IpRouteEntry.class)) {
			if (types.contains(route.getType()) && protocols.contains(route.getProtocol())) {
				routes.add(route);
			}
		}
		return routes;
	}
}
