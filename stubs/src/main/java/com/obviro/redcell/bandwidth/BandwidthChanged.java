// Stand-in for the host's message that an object's bandwidth must be recalculated.
package com.obviro.redcell.bandwidth;

import com.obviro.common.collections.Tuples;
import com.obviro.redcell.bandwidth.interfaces.IBandwidthProcessor;

public class BandwidthChanged {

	/** The OID and the change type (1: a device's trunks, 2: a port). */
	public final Tuples.T2<String, Integer> bandwidthTuple;
	public final IBandwidthProcessor bwProcessor;

	public BandwidthChanged(final Tuples.T2<String, Integer> bandwidthTuple, final IBandwidthProcessor bwProcessor) {
		this.bandwidthTuple = bandwidthTuple;
		this.bwProcessor = bwProcessor;
	}
}
