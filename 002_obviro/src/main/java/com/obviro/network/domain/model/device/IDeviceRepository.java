/*
 * Generic repository contract for Device subtypes, typed so that router and switch repositories
 * return their own type. Address lookups return a single T, while subnet and domain lookups return
 * lists. The spanning-tree and root-bridge lookups return plain Device rather than T, so their
 * results may be of any subtype.
 */
package com.obviro.network.domain.model.device;

import com.obviro.common.domain.IRepository;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.domain.Domain;
import com.obviro.network.domain.model.networkstp.NetworkSpanningTree;
import com.obviro.network.domain.model.subnet.Subnet;

import java.util.List;

public interface IDeviceRepository<T extends Device> extends IRepository<T>
{

	public T findByOid(String oid);

	public List<T> findByOids(List<String> oids);

	public List<T> find();

	public List<T> find(Subnet subnet);

	public List<T> find(Domain domain);

	public T find(IpAddress ipAddress);

	public T find(MacAddress macAddress);

	/**
	 * Typed as Device rather than T, so callers of a typed subrepository may get devices of other
	 * subtypes.
	 */
	public List<Device> find(NetworkSpanningTree networkSpanningTree);

	public Device findRootBridge(MacAddress rootBridgeAddress);

	public long numberOfDevicesInSubnet(Subnet subnet);

	public void removeByOids(List<String> oids);

	public List<T> findDevicesSeeingMac(MacAddress deviceMacAddress);
}
