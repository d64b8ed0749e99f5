// Stand-in for the host's bandwidth processor: publishes BandwidthChanged to the handlers at once; a
// bandwidth set by hand (any other code) outranks a calculated one, which outranks an unconfigured one.
package com.obviro.redcell.bandwidth;

import com.obviro.common.binder.Factory;
import com.obviro.common.collections.Tuples;
import com.obviro.common.domain.IEventPublisher;
import com.obviro.redcell.bandwidth.interfaces.IBandwidthProcessor;

import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

public class BandwidthProcessor implements IBandwidthProcessor {

	private static final Logger LOG = Logger.getLogger(BandwidthProcessor.class);

	/** From lowest to highest; codes not listed rank above them all. */
	private static final List<String> RANKS = Arrays.asList("UNCONFIGURED", "TRUNKAGGREGATION");

	@Override
	public boolean isBandwidthCalculationEnabled() {
		return true;
	}

	@Override
	public void process(final String oid, final int type) {
		process(new Tuples.T2<String, Integer>(oid, type));
	}

	@Override
	public void process(final Tuples.T2<String, Integer> oidAndType) {
		Factory.getInstance(IEventPublisher.class).publish(new BandwidthChanged(oidAndType, this));
	}

	@Override
	public boolean isHigherPriority(final String currentCode, final String newCode) {
		return rank(newCode) >= rank(currentCode);
	}

	@Override
	public void reportResults(final long timeMillis, final String name, final int status, final long durationMillis,
	        final String message) {
		LOG.info(name + " status " + status + " in " + durationMillis + " ms " + message);
	}

	private static int rank(final String code) {
		return code == null ? -1 : RANKS.contains(code) ? RANKS.indexOf(code) : RANKS.size();
	}
}
