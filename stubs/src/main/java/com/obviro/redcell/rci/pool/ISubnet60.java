// Stand-in for the host's inventory view of a pool subnet: its OID, "address/prefix" and pool status.
package com.obviro.redcell.rci.pool;

public interface ISubnet60 {

	String getOID();

	String getSubnetID();

	int getSubnetStatus();
}
