// Stand-in for the host pool's allocation service: IP addresses of a subnet allocated to an owner OID.
package com.obviro.pool.interfaces;

import com.obviro.pool.domain.vo.AllocationType;
import com.obviro.pool.interfaces.exceptions.PoolException;
import com.obviro.pool.interfaces.model.AllocationDTO;
import com.obviro.pool.interfaces.model.SubnetDTO;

import java.util.List;

public interface IAllocationService {

	/** Allocates the value "ip/prefix" of the subnet to the owner; PoolException when another owner has it. */
	void allocate(SubnetDTO subnet, String value, String description, String ownerOid, Object options,
	        AllocationType type, String jobId) throws PoolException;

	/** The allocations that match the example's set fields. */
	List<AllocationDTO> find(AllocationDTO example) throws PoolException;

	void release(String allocationOid, Object jobId) throws PoolException;

	void releaseAllocationsByOwner(String ownerOid, Object jobId) throws PoolException;
}
