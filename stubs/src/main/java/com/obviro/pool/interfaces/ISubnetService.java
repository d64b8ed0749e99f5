// Stand-in for the host pool's subnet service: subnets keyed by "network/prefix", created, found and released.
package com.obviro.pool.interfaces;

import com.obviro.pool.interfaces.exceptions.PoolException;
import com.obviro.pool.interfaces.model.SubnetDTO;

public interface ISubnetService {

	/** A new subnet "address/prefix"; PoolException when the pool already holds it. */
	SubnetDTO createAndAllocateSubnet(Object parent, String subnetId, String poolType, Object name, Object options,
	        String jobId) throws PoolException;

	/** The subnet holding the value "ip/prefix", made first when there is none. */
	SubnetDTO findOrCreateAndAllocateSubnet(Object parent, String value, String poolType, Object name,
	        Object options, String jobId) throws PoolException;

	/** The subnet "address/prefix", or null. */
	SubnetDTO findSubnetByKey(Object parent, String subnetId, String poolType) throws PoolException;

	void updateSubnet(SubnetDTO subnet, String jobId) throws PoolException;

	/** Removes the subnet and releases its allocations. */
	void releaseAndRecoverSubnet(String subnetOid, Object jobId) throws PoolException;
}
