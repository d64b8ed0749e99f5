/*
 * Provides a generic repository for layer-2 connection data with its own source and destination
 * port types, where a concrete subclass fixes the three type arguments. The constructor resolves
 * the port classes from the subclass's declared type arguments. The finders splice the simple
 * names of these classes, together with aggregateType from the base repository, into HQL strings,
 * so each simple name must be a valid HQL entity name. A destination port counts as unconnected
 * when its remote port id does not appear as a local port id in the remote device's own connection
 * data.
 */
package com.obviro.network.infrastructure.persistence.hibernate;

import com.obviro.common.utility.Types;
import com.obviro.core.persistence.hibernate.HibernateRepository;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.l2connectiondata.DestinationPort;
import com.obviro.network.domain.model.l2connectiondata.IL2ConnectionDataRepository;
import com.obviro.network.domain.model.l2connectiondata.L2ConnectionData;
import com.obviro.network.domain.model.l2connectiondata.SourcePort;
import com.obviro.network.domain.model.port.EthernetPort;

import java.lang.reflect.Type;
import java.util.List;

import org.hibernate.criterion.Restrictions;

public class HibernateL2ConnectionDataRepository<
         T extends L2ConnectionData, 
         SP extends SourcePort, 
         DP extends DestinationPort>
      extends HibernateRepository<T> 
      implements IL2ConnectionDataRepository<T, SP, DP> {
	
   protected final Class<SP> sourcePortType;
   protected final Class<DP> destinationPortType;
	
   /**
    * Only subclasses in this package can call this package-private constructor. Indexes 1 and 2 of
    * the resolved type arguments are the source and destination port types. If either resolves to
    * null, construction fails with IllegalArgumentException instead of leaving null classes for
    * the query builders.
    */
   @SuppressWarnings("unchecked")
   HibernateL2ConnectionDataRepository() {
      Type[] typeArguments = Types.resolveTypeArgumentsFor(
              HibernateL2ConnectionDataRepository.class, getClass());
      
      sourcePortType = (Class<SP>) Types.classOrUpperBoundFor(typeArguments[1], 0);
      destinationPortType = (Class<DP>) Types.classOrUpperBoundFor(typeArguments[2], 0);
      
      if (sourcePortType == null || destinationPortType == null) {
         throw new IllegalArgumentException("Must provide all type arguments for " +
            HibernateL2ConnectionDataRepository.class.getName());
      }
   }
   
   @SuppressWarnings("unchecked")
   @Override
   public T find(Device device) {
      return find(Restrictions.eq("device", device));
   }

   @Override
   public List<DP> findUnconnectedDestinationPorts(Device device) {
      StringBuilder queryStringBuilder = new StringBuilder();
      // For each destination port on this device's connection data, the subquery collects the
      // local port ids of source ports whose connection data has a localDeviceId equal to the
      // port's remoteDeviceId, and the port is kept only if its remotePortId is not among them.
      // For example, a port that sees remote device R on port 5 is returned unless R's own data
      // lists a source port with local id 5.
      queryStringBuilder.append("select dp from ")
      .append(aggregateType.getSimpleName()).append(" cd, ")
      .append(destinationPortType.getSimpleName()).append(" dp")
      .append(" where dp.connectionData = cd.id AND dp.remotePortId NOT IN ")
      .append("(SELECT spi.localPortId FROM ")
      .append(sourcePortType.getSimpleName()).append(" spi, ")
      .append(aggregateType.getSimpleName()).append(" cdi ")
      .append("WHERE spi.connectionData = cdi.id ")
      .append("AND cdi.localDeviceId = dp.remoteDeviceId) ")
      .append("AND cd.device.id = :did");
           
      return query(queryStringBuilder.toString())
         .setParameter("did", device.id())
         .list();
   }

   @Override
   public List<DP> findDestinationPortsBySourcePort(EthernetPort ethernetPort) {
      return query("select dp from L2ConnectionData cd, SourcePort sp, DestinationPort dp " +
              "where sp.connectionData = cd.id and dp.connectionData = cd.id " +
              "and sp.ethernetPort = :port")
         .setParameter("port", ethernetPort)
         .list();
   }
   
   @Override
   public void removePorts(T connectionData) {
      // Source ports are deleted before destination ports, each with a bulk delete by
      // connection-data id, and the connection data row itself stays in place.
      query("delete from SourcePort where connectionData.id = :id")
         .setParameter("id", connectionData.id())
         .executeUpdate();

      query("delete from DestinationPort where connectionData.id = :id")
         .setParameter("id", connectionData.id())
         .executeUpdate();
   }
   
   @Override
   public List<DestinationPort> findManagedConnectedPortForRemoteId(String remoteId) {
      // specific for LLDP
      return null;
   }

   @Override
   public List<DP> findAllDestinationPortsForDevice(Device device) {
        
      StringBuilder queryStringBuilder = new StringBuilder();
      // Filters through dp.connectionData.device, so only destination ports whose connection data
      // belongs to the given device are returned.
      queryStringBuilder.append("select dp from ")
        .append(destinationPortType.getSimpleName())
        .append(" dp where dp.connectionData.device = :device");
           
      return query(queryStringBuilder.toString())
         .setParameter("device", device)
         .list();      
   }
}
