// Stand-in for the host's stored pool allocation record (as the object store queries it): its pool and handle.
package com.obviro.redcell.pool;

public class AllocationRecord {

	private final String oid;
	private final String poolDefOid;
	private final String poolOid;
	private final String poolType;

	public AllocationRecord(final String oid, final String poolDefOid, final String poolOid, final String poolType) {
		this.oid = oid;
		this.poolDefOid = poolDefOid;
		this.poolOid = poolOid;
		this.poolType = poolType;
	}

	public String getPoolDefOID() {
		return poolDefOid;
	}

	public String getPoolOID() {
		return poolOid;
	}

	public String getPoolType() {
		return poolType;
	}

	/** The handle of the allocation itself. */
	public MapHandle getMapHandle() {
		return new MapHandle(oid);
	}

	public static final class MapHandle {
		private final String oid;

		MapHandle(final String oid) {
			this.oid = oid;
		}

		public String getOID() {
			return oid;
		}
	}
}
