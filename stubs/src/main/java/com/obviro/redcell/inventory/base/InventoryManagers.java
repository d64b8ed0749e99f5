// Stand-in for the host's inventory managers (definitions, data queries and summaries, objects, creating,
// saving and deleting, associations, the business object client), all working on the inventory stand-in's
// store; subnets come from the pool.
package com.obviro.redcell.inventory.base;

import com.obviro.core.bom.IOWBOMClient;
import com.obviro.pool.PoolStore;
import com.obviro.core.bom.OWBOMAPIException;
import com.obviro.core.bom.OWBOMRequestException;
import com.obviro.core.buscomp.interfaces.IOWBCDTValidationError;
import com.obviro.redcell.rci.assocframework.IAssociationHelper57;
import com.obviro.redcell.rci.inventory.base.ConcatOperator;
import com.obviro.redcell.rci.inventory.base.IDSDataMgr57;
import com.obviro.redcell.rci.inventory.base.IDSDefinitionMgr57;
import com.obviro.redcell.rci.inventory.base.IDSObjectMgr57;
import com.obviro.redcell.rci.inventory.base.IInvData57;
import com.obviro.redcell.rci.inventory.base.IInvDataMgr56;
import com.obviro.redcell.rci.inventory.base.IInvObject54;
import com.obviro.redcell.rci.inventory.base.IInventoryUtil57;
import com.obviro.redcell.rci.inventory.base.InvAttributeDataNPC;
import com.obviro.redcell.rci.inventory.base.InvAttributeNPC;
import com.obviro.redcell.rci.inventory.base.InvDataEntityNPC;
import com.obviro.redcell.rci.inventory.base.InvDataNPC;
import com.obviro.redcell.rci.inventory.base.InvDataProperty;
import com.obviro.redcell.rci.inventory.base.InvDataSummaryNPC;
import com.obviro.redcell.rci.inventory.base.InvEntityTypeNPC;
import com.obviro.redcell.rci.inventory.base.InvException;
import com.obviro.redcell.rci.inventory.base.InvFilterCriteriaBaseNPC;
import com.obviro.redcell.rci.inventory.base.InvFilterCriteriaGroupNPC;
import com.obviro.redcell.rci.inventory.base.InvFilterNPC;
import com.obviro.redcell.rci.pool.ISubnet60;
import com.obviro.runtime.IOWBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class InventoryManagers implements IDSDefinitionMgr57, IDSDataMgr57, IDSObjectMgr57, IInvDataMgr56,
        IInventoryUtil57, IAssociationHelper57, IOWBOMClient {

	/** The owner of the attributes: result rows key them "RC:<attribute>". */
	private static final String OWNER = "RC";
	/** Subnets are kept by the pool; the inventory shows them. */
	private static final String SUBNET = "Subnet";
	/** The number in the last OID given to a new object. */
	private static final AtomicLong LAST_OID = new AtomicLong();

	@Override
	public InvAttributeNPC getInvAttribute(final String attrName) {
		return new InvAttributeNPC(attrName, Inventory.dataType(attrName));
	}

	@Override
	public InvEntityTypeNPC getInvEntityType(final String name) {
		return new InvEntityTypeNPC(name);
	}

	@Override
	public IInvData57 getInvData(final InvFilterNPC filter, final Collection<String> attrNames, final int maxRows,
	        final EnumSet<InvDataProperty> properties) throws InvException {
		if (filter.getEntityType() == null) {
			throw new InvException("The filter names no entity type");
		}
		final InvFilterCriteriaBaseNPC criteria = filter.getFilterCriteria();
		final Data data = new Data();
		for (final InvObject object : Inventory.objects(filter.getEntityType().getName())) {
			if (data.values.getInvDataEntityNPCs().size() >= maxRows) {
				break;
			}
			if (criteria == null || criteria.accepts(object)) {
				final InvDataEntityNPC row = new InvDataEntityNPC();
				for (final String name : attrNames) {
					final Object value = "OWOID".equals(name) ? object.getOID() : object.readProperty(name);
					if (value != null) {
						row.getInvAttributeDataNPCs().put(OWNER + ":" + name, new InvAttributeDataNPC(name, value));
					}
				}
				data.values.getInvDataEntityNPCs().put(object.getOID(), row);
			}
		}
		return data;
	}

	@Override
	public IInvObject54 getInvObject(final String entityType, final String oid) throws InvException {
		final InvObject object = oid == null ? null : Inventory.get(oid);
		if (object != null && Inventory.isA(object.getEntityType(), entityType)) {
			return object;
		}
		final ISubnet60 subnet = object == null && SUBNET.equals(entityType) ? PoolStore.subnet(oid) : null;
		if (subnet == null) {
			throw new InvException("No " + entityType + " with OID " + oid);
		}
		return new SubnetObject(subnet);
	}

	@Override
	public IInvObject54 getInvObject(final String entityType, final String oid, final Object txn) throws InvException {
		return getInvObject(entityType, oid);
	}

	/** The objects of the type among the OIDs; the others are left out. */
	@Override
	public List<IInvObject54> getInvObjects(final String entityType, final List<String> oids) throws InvException {
		final List<IInvObject54> objects = new ArrayList<IInvObject54>();
		for (final String oid : oids) {
			final InvObject object = Inventory.get(oid);
			if (object != null && Inventory.isA(object.getEntityType(), entityType)) {
				objects.add(object);
			}
		}
		return objects;
	}

	@Override
	public IOWBCDTValidationError saveInvObject(final IInvObject54 object, final Object txn) throws InvException {
		return saveInvObject(object);
	}

	/** Saves the object; null means no validation error. */
	@Override
	public IOWBCDTValidationError saveInvObject(final IInvObject54 object) throws InvException {
		if (!(object instanceof InvObject) || object.getOID() == null) {
			throw new InvException("Not an inventory object with an OID: " + object);
		}
		Inventory.save((InvObject) object);
		return null;
	}

	/** A new object of the type with the OID "<type>-<n>" that no object has; it is stored when saved. */
	@Override
	public IInvObject54 createInvObject(final String entityType, final Object txn) throws InvException {
		final InvObject object = Inventory.create(entityType);
		do {
			object.oid = entityType + "-" + LAST_OID.incrementAndGet();
		} while (Inventory.get(object.oid) != null);
		return object;
	}

	/** Deletes the object of the type (see Inventory.delete: what it contains goes too, the listeners hear of it). */
	@Override
	public void deleteInvObject(final String entityType, final String oid) throws InvException {
		final InvObject object = oid == null ? null : Inventory.get(oid);
		if (object == null || !Inventory.isA(object.getEntityType(), entityType)) {
			throw new InvException("No " + entityType + " with OID " + oid);
		}
		Inventory.delete(oid);
	}

	/** "<Name>(<Name of the containing object>)", or the entity type in place of a missing container. */
	@Override
	public Map<String, InvDataSummaryNPC> getInvDataSummaries(final Object txn, final List<String> entityIds) {
		final Map<String, InvDataSummaryNPC> summaries = new LinkedHashMap<String, InvDataSummaryNPC>();
		for (final String oid : entityIds) {
			final InvObject object = oid == null ? null : Inventory.get(oid);
			if (object != null) {
				final InvObject parent = object.getParentOid() == null ? null : Inventory.get(object.getParentOid());
				summaries.put(oid, new InvDataSummaryNPC(
				        name(object) + "(" + (parent == null ? object.getEntityType() : name(parent)) + ")"));
			}
		}
		return summaries;
	}

	private static String name(final InvObject object) {
		final Object name = object.attribute("Name");
		return name == null ? object.getOID() : String.valueOf(name);
	}

	@Override
	public InvFilterCriteriaGroupNPC createGroupFilterCriteria(final ConcatOperator operator) {
		return new InvFilterCriteriaGroupNPC(operator);
	}

	/** The other ends of the associations of that name and owner on the object. */
	@Override
	public List<String> getAssociatedOIDs(final String oid, final String assocName, final String assocType) {
		final List<String> oids = new ArrayList<String>();
		if (Inventory.LINK_ASSOCIATION.equals(assocName) && OWNER.equals(assocType)) {
			for (final InvObject link : Inventory.objects(Inventory.LINK)) {
				if (oid.equals(link.readProperty(Inventory.LINK_A))) {
					oids.add((String) link.readProperty(Inventory.LINK_Z));
				} else if (oid.equals(link.readProperty(Inventory.LINK_Z))) {
					oids.add((String) link.readProperty(Inventory.LINK_A));
				}
			}
		}
		return oids;
	}

	/** Commits the object at once. */
	@Override
	public void commitObject(final IOWBean bean) throws OWBOMAPIException {
		if (!(bean instanceof InvObject) || bean.getHandle() == null) {
			throw new OWBOMRequestException("Not an inventory object with an OID: " + bean);
		}
		Inventory.save((InvObject) bean);
	}

	/** Every object was committed when it was given. */
	@Override
	public void commitAll() {
	}

	/** A pool subnet as the inventory shows it. */
	private static final class SubnetObject extends InvObject implements ISubnet60 {
		private static final long serialVersionUID = 1L;
		private final String subnetId;
		private final int status;

		SubnetObject(final ISubnet60 subnet) {
			super(SUBNET);
			oid = subnet.getOID();
			subnetId = subnet.getSubnetID();
			status = subnet.getSubnetStatus();
		}

		@Override
		public String getSubnetID() {
			return subnetId;
		}

		@Override
		public int getSubnetStatus() {
			return status;
		}
	}

	/** A query result; one put together by hand keys its values by the declared attributes' owner. */
	public static final class Data implements IInvData57 {
		private static final long serialVersionUID = 1L;
		private final InvDataNPC values = new InvDataNPC();
		private final Map<String, String> owners = new HashMap<String, String>();

		@Override
		public InvDataNPC getDataValues() {
			return values;
		}

		@Override
		public void setInvAttributes(final Set<InvAttributeNPC> attributes) {
			owners.clear();
			for (final InvAttributeNPC attribute : attributes) {
				owners.put(attribute.getAttrName(), attribute.getOwner());
			}
		}

		/** The flag is not used here. */
		@Override
		public void addDataValue(final String entityId, final String attrName, final Object value, final boolean flag) {
			values.getInvDataEntityNPCs().computeIfAbsent(entityId, id -> new InvDataEntityNPC()).getInvAttributeDataNPCs()
			        .put(owners.getOrDefault(attrName, OWNER) + ":" + attrName, new InvAttributeDataNPC(attrName, value));
		}

		/** The rows: entity id, then each attribute and value. */
		@Override
		public String toString() {
			final StringBuilder text = new StringBuilder();
			for (final String id : getEntityIds()) {
				text.append(text.length() == 0 ? "" : "; ").append(id).append(':');
				for (final Map.Entry<String, InvAttributeDataNPC> value : values.getInvDataEntityNPCs().get(id)
				        .getInvAttributeDataNPCs().entrySet()) {
					text.append(' ').append(value.getKey()).append('=').append(value.getValue().getValue());
				}
			}
			return "[" + text + "]";
		}
	}
}
