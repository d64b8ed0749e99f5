package com.obviro.network.infrastructure.devicedata;

import com.obviro.common.function.Functions;
import com.obviro.common.function.IFunction;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.l2connectiondata.DestinationPort;
import com.obviro.network.domain.model.l2connectiondata.L2ConnectionData;
import com.obviro.network.domain.model.l2connectiondata.SourcePort;
import com.obviro.network.domain.model.port.EthernetPort;

import java.util.List;
import java.util.Map;

import javax.annotation.concurrent.ThreadSafe;

import org.apache.commons.collections.CollectionUtils;

/**
 * Base device data adapter that uses generics to build up source and destination
 * connection data.
 * 
 * @param
 * <CD>
 *            This type parameter is the kind of L2 connection data that this
 *            adapter handles and is used for static type safety of certain
 *            operations and for generic types, such as the return type of
 *            {@link #adapt(Device)}.
 * @param
 * <SP>
 *            This is the type of entire source ports, that is port oid, port
 *            mac and others
 * @param
 * <DP>
 *            This is the type of entire destination ports that is port oid,
 *            port mac and others
 */
@ThreadSafe
public abstract class L2DeviceDataAdapter<CD extends L2ConnectionData, SP, DP> extends AbstractDeviceDataAdapter<CD>
{
	// ---------------------------------------------------------------------------------------------------------------------------
	// Abstract methods
	// ---------------------------------------------------------------------------------------------------------------------------
	abstract IFunction<DP, ? extends DestinationPort> toDestinationPort(CD connectionData, Device device, Map<String, EthernetPort> ethernetPorts);

	/**
	 * Maps each port to the oid used for the batch port lookup.
	 */
	abstract IFunction<DP, String> toDestinationPortOid();

	/**
	 * The returned function sees the ports already resolved for the source oids. A null result
	 * means the entry is skipped.
	 */
	abstract IFunction<SP, ? extends SourcePort> toSourcePort(CD connectionData, Device device, Map<String, EthernetPort> ethernetPorts);

	abstract IFunction<SP, String> toSourcePortOid();

	/**
	 * Common method for attaching source and destination ports of a device
	 * to the connection data.
	 */
	protected void collectL2ConnectionData(final CD connectionData, final Device device, final List<SP> sourcePorts, final List<DP> destinationPorts)
	{
		// Query for the Ethernet ports in batch: the method below will reuse
		// the existing ones or it will return new ones

		List<String> sourcePortOids = Functions.foreach(sourcePorts, toSourcePortOid());
		// With no source oids, the port lookup is not made at all.
		if (!CollectionUtils.isEmpty(sourcePortOids))
		{
			// Ports are fetched once per side, and the conversion function is built over that map.
			final IFunction<SP, ? extends SourcePort> toSourcePort = toSourcePort(connectionData, device,
					fetchingService.findOrCreateEthernetPortsForOids(device, sourcePortOids));
			for (SP sourcePort : sourcePorts)
			{
				try
				{
					final SourcePort newSourcePort = toSourcePort.apply(sourcePort);
					if (newSourcePort != null)
						connectionData.addSourcePort(newSourcePort);
				}
				catch (RuntimeException e)
				{
					log.error("Failed to create source port for " + device);
					throw e;
				}
			}
		}
		// Destinations are handled the same way, whether or not the source side was empty.
		List<String> destinationPortOids = Functions.foreach(destinationPorts, toDestinationPortOid());
		if (!CollectionUtils.isEmpty(destinationPortOids))
		{
			final IFunction<DP, ? extends DestinationPort> toDestinationPort = toDestinationPort(connectionData, device,
					fetchingService.findOrCreateEthernetPortsForOids(device, destinationPortOids));
			for (DP destinationPort : destinationPorts)
			{
				try
				{
					final DestinationPort newDestinationPort = toDestinationPort.apply(destinationPort);
					if (newDestinationPort != null)
						connectionData.addDestinationPort(newDestinationPort);
				}
				catch (RuntimeException e)
				{
					// Logged at info here, whereas the source side logs at error.
					log.info("Failed to create destination port for " + device);
					throw e;
				}
			}
		}
	}
}
