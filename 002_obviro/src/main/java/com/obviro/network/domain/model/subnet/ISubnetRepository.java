/*
 * Declares storage lookups for Subnet aggregates by OID, network address, device or OID list, bulk
 * removal by OIDs, and per-subnet checks for LLDP, EDP and CDP support.
 */
package com.obviro.network.domain.model.subnet;

import com.obviro.common.domain.IRepository;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.device.Device;

import java.util.List;

public interface ISubnetRepository extends IRepository<Subnet> {

  Subnet findByOid(final String oid);

  Subnet find(IpAddress networkAddress);

  List<Subnet> find();

  List<Subnet> find(Device device);

  List<Subnet> findByOids(List<String> oids);

  void removeByOids(List<String> oids);

  boolean isLldpSupported(Subnet subnet);

  boolean isEdpSupported(Subnet subnet);

  boolean isCdpSupported(Subnet subnet);

}
