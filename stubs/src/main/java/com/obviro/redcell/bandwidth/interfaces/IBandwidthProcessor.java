// Stand-in for the host's bandwidth processor: fires bandwidth changes of an object (type 1: a device's
// trunks, 2: a port) and ranks the ways a port's bandwidth may have been set.
package com.obviro.redcell.bandwidth.interfaces;

import com.obviro.common.collections.Tuples;

public interface IBandwidthProcessor {
	boolean isBandwidthCalculationEnabled();

	void process(String oid, int type);

	void process(Tuples.T2<String, Integer> oidAndType);

	/** Whether a bandwidth set by newCode may replace one set by currentCode (null: never set). */
	boolean isHigherPriority(String currentCode, String newCode);

	void reportResults(long timeMillis, String name, int status, long durationMillis, String message);
}
