// Stand-in for the host's inventory store: the objects (entity type, OID, containing object, attributes),
// loaded from the network file and read and saved through the inventory managers; deletes reach the
// registered state listeners. The managers are provided to Factory from here.
package com.obviro.redcell.inventory.base;

import RedCell.Config.EquipmentManager;

import com.obviro.common.binder.Factory;
import com.obviro.core.bom.IOWBOMClient;
import com.obviro.redcell.bandwidth.BandwidthProcessor;
import com.obviro.redcell.bandwidth.interfaces.IBandwidthProcessor;
import com.obviro.redcell.inventory.equipment.PortObject;
import com.obviro.redcell.rci.assocframework.IAssociationHelper57;
import com.obviro.redcell.rci.inventory.base.IDSDataMgr57;
import com.obviro.redcell.rci.inventory.base.IDSDefinitionMgr57;
import com.obviro.redcell.rci.inventory.base.IDSObjectMgr57;
import com.obviro.redcell.rci.inventory.base.IInvDataMgr56;
import com.obviro.redcell.rci.inventory.base.IInventoryUtil56;
import com.obviro.redcell.rci.inventory.state.EntityStateChanges;
import com.obviro.redcell.rci.inventory.state.IEntityStateChangeListener;
import com.obviro.runtime.OWSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import org.apache.log4j.Logger;

public final class Inventory {

	public static final String PREFIX = "RedCell.Config.";
	public static final String LINK = "Link";
	public static final String LINK_A = PREFIX + "Link_AEndPointEquipment";
	public static final String LINK_Z = PREFIX + "Link_ZEndPointEquipment";
	public static final String LINK_ASSOCIATION = "Redcell Physical Link";

	private static final Logger LOG = Logger.getLogger(Inventory.class);

	/** Attributes the callers read as Integer; the others are text, "Members" a list of OIDs. */
	private static final Set<String> INTEGERS = new HashSet<String>(Arrays.asList("IfIndex", "OperationType"));
	private static final String MEMBERS = "Members";
	/** The types the generic type "Equipment" stands for. */
	private static final Set<String> EQUIPMENT = new HashSet<String>(
	        Arrays.asList("EquipmentManager", "Port", "Interface"));
	/** Values the definitions give a new object's attributes when the file does not. */
	private static final Map<String, String[]> DEFAULTS = Map.of("Port", new String[] { "OperationType", "0",
	        "SwitchMode", "0", "IngressBWCalc", "UNCONFIGURED", "EgressBWCalc", "UNCONFIGURED" });

	private static final Map<String, Supplier<? extends InvObject>> KINDS = new ConcurrentHashMap<String, Supplier<? extends InvObject>>();
	private static final Map<String, InvObject> OBJECTS = new LinkedHashMap<String, InvObject>();
	private static final List<IEntityStateChangeListener> LISTENERS = new CopyOnWriteArrayList<IEntityStateChangeListener>();

	static {
		kind("EquipmentManager", EquipmentManager::new);
		kind("Port", PortObject::new);
		Factory.provide(IDSDefinitionMgr57.class, InventoryManagers::new);
		Factory.provide(IDSDataMgr57.class, InventoryManagers::new);
		Factory.provide(IDSObjectMgr57.class, InventoryManagers::new);
		Factory.provide(IInvDataMgr56.class, InventoryManagers::new);
		Factory.provide(IInventoryUtil56.class, InventoryManagers::new);
		Factory.provide(IAssociationHelper57.class, InventoryManagers::new);
		Factory.provide(IOWBOMClient.class, InventoryManagers::new);
		Factory.provide(IBandwidthProcessor.class, BandwidthProcessor::new);
	}

	private Inventory() {
	}

	/**
	 * One object of the network file (an existing OID is updated): short attribute names are stored as
	 * "RedCell.Config.<type>_<name>", IfIndex and OperationType as Integer, a "Members" list of OIDs as a
	 * list, the rest as text. A port's EntityName defaults to its equipment.
	 */
	public static void load(final String entityType, final String oid, final String parentOid,
	        final Map<String, String> attributes) {
		if (oid == null || entityType == null) {
			throw new IllegalArgumentException("An inventory object needs a type and an oid");
		}
		synchronized (OBJECTS) {
			InvObject object = OBJECTS.get(oid);
			final boolean isNew = object == null || !object.getEntityType().equals(entityType);
			if (isNew) {
				object = create(entityType);
				object.oid = oid;
			}
			if (parentOid != null) {
				object.parentOid = parentOid;
			}
			for (final Map.Entry<String, String> attribute : attributes.entrySet()) {
				object.set(attribute.getKey(), convert(attribute.getKey(), attribute.getValue()));
			}
			final String[] defaults = DEFAULTS.getOrDefault(entityType, new String[0]);
			for (int i = 0; isNew && i < defaults.length; i += 2) {
				if (object.attribute(defaults[i]) == null) {
					object.set(defaults[i], convert(defaults[i], defaults[i + 1]));
				}
			}
			if ("Port".equals(entityType) && object.attribute("EntityName") == null) {
				object.set("EntityName", equipmentOf(object.parentOid));
			}
			OBJECTS.put(oid, object);
		}
	}

	/**
	 * Deletes the object, what it contains and the links on them, and takes them out of groups; then tells
	 * the state listeners, one change per entity type.
	 */
	@SuppressWarnings("unchecked")
	public static void delete(final String oid) {
		final Map<String, OWSet<String>> deleted = new LinkedHashMap<String, OWSet<String>>();
		synchronized (OBJECTS) {
			if (!OBJECTS.containsKey(oid)) {
				throw new IllegalArgumentException("No inventory object " + oid);
			}
			final List<String> doomed = new ArrayList<String>();
			collect(oid, doomed);
			for (final InvObject link : OBJECTS.values()) {
				if (LINK.equals(link.getEntityType()) && !doomed.contains(link.oid)
				        && (doomed.contains(link.readProperty(LINK_A)) || doomed.contains(link.readProperty(LINK_Z)))) {
					doomed.add(link.oid);
				}
			}
			for (final String gone : doomed) {
				final String type = OBJECTS.remove(gone).getEntityType();
				deleted.computeIfAbsent(type, t -> new OWSet<String>(String.class)).add(gone);
			}
			for (final InvObject group : OBJECTS.values()) {
				final String members = PREFIX + group.getEntityType() + "_" + MEMBERS;
				if (group.readProperty(members) instanceof List) {
					final List<String> left = new ArrayList<String>((List<String>) group.readProperty(members));
					left.removeAll(doomed);
					group.storeProperty(members, left);
				}
			}
		}
		for (final Map.Entry<String, OWSet<String>> changes : deleted.entrySet()) {
			LOG.info("Deleted " + changes.getKey() + " " + changes.getValue());
			for (final IEntityStateChangeListener listener : LISTENERS) {
				try {
					listener.processEntityStateChanges(new EntityStateChanges(changes.getKey(), "DELETE", changes.getValue()));
				} catch (final RuntimeException e) {
					LOG.error("State listener " + listener.getClass().getName() + " failed", e);
				}
			}
		}
	}

	/** One line per object of the type: OID, parent, attributes. */
	@SuppressWarnings("unchecked")
	public static List<String> list(final String entityType) {
		final List<String> lines = new ArrayList<String>();
		for (final InvObject object : objects(entityType)) {
			final StringBuilder line = new StringBuilder(object.oid);
			line.append(" parent=").append(object.parentOid == null ? "-" : object.parentOid);
			final String prefix = PREFIX + object.getEntityType() + "_";
			for (final Map.Entry<String, Object> attribute : object.attributes.entrySet()) {
				final String name = attribute.getKey();
				final Object value = attribute.getValue();
				line.append(' ').append(name.startsWith(prefix) ? name.substring(prefix.length()) : name).append('=')
				        .append(value instanceof List ? String.join(",", (List<String>) value) : value);
			}
			lines.add(line.toString());
		}
		return lines;
	}

	/** A copy of the object, or null. */
	public static InvObject get(final String oid) {
		synchronized (OBJECTS) {
			final InvObject object = OBJECTS.get(oid);
			return object == null ? null : object.copy();
		}
	}

	/** Copies of the objects of the type ("Equipment" stands for equipment, ports and interfaces). */
	public static List<InvObject> objects(final String entityType) {
		final List<InvObject> objects = new ArrayList<InvObject>();
		synchronized (OBJECTS) {
			for (final InvObject object : OBJECTS.values()) {
				if (isA(object.getEntityType(), entityType)) {
					objects.add(object.copy());
				}
			}
		}
		return objects;
	}

	/** The OIDs of the objects directly contained in the object. */
	public static List<String> children(final String oid) {
		final List<String> children = new ArrayList<String>();
		synchronized (OBJECTS) {
			for (final InvObject object : OBJECTS.values()) {
				if (oid.equals(object.parentOid)) {
					children.add(object.oid);
				}
			}
		}
		return children;
	}

	/** Whether the object contains the other one, at any depth. */
	public static boolean contains(final String containerOid, final String oid) {
		synchronized (OBJECTS) {
			final Set<String> seen = new HashSet<String>();
			for (InvObject object = OBJECTS.get(oid); object != null && seen.add(object.oid);) {
				if (containerOid.equals(object.parentOid)) {
					return true;
				}
				object = object.parentOid == null ? null : OBJECTS.get(object.parentOid);
			}
			return false;
		}
	}

	/** Writes the object's attributes and parent into the store (a new OID adds it). */
	public static void save(final InvObject object) {
		if (object.oid == null) {
			throw new IllegalArgumentException("An inventory object needs an oid to be saved");
		}
		synchronized (OBJECTS) {
			OBJECTS.put(object.oid, object.copy());
		}
	}

	public static boolean isA(final String entityType, final String wanted) {
		return entityType.equals(wanted) || "Equipment".equals(wanted) && EQUIPMENT.contains(entityType);
	}

	/** The class the store keeps and hands out objects of the type in. */
	private static void kind(final String entityType, final Supplier<? extends InvObject> maker) {
		KINDS.put(entityType, maker);
	}

	/** Registers a state listener; it hears of deletes. */
	public static void listen(final IEntityStateChangeListener listener) {
		LISTENERS.add(listener);
	}

	/** The data type code of an attribute definition: 2 integer, 4 a list, 1 text. */
	static int dataType(final String attrName) {
		final String name = attrName.substring(attrName.lastIndexOf('_') + 1);
		return INTEGERS.contains(name) ? 2 : MEMBERS.equals(name) ? 4 : 1;
	}

	static InvObject create(final String entityType) {
		final Supplier<? extends InvObject> maker = KINDS.get(entityType);
		return maker == null ? new InvObject(entityType) : maker.get();
	}

	private static Object convert(final String name, final String value) {
		if (INTEGERS.contains(name)) {
			return Integer.valueOf(value.trim());
		}
		if (MEMBERS.equals(name)) {
			final List<String> oids = new ArrayList<String>();
			for (final String member : value.split(",")) {
				if (!member.isBlank()) {
					oids.add(member.trim());
				}
			}
			return oids;
		}
		return value;
	}

	/** The equipment (manager) that is or contains the object. */
	private static String equipmentOf(final String oid) {
		for (InvObject object = oid == null ? null : OBJECTS.get(oid); object != null;) {
			if ("EquipmentManager".equals(object.getEntityType())) {
				return object.oid;
			}
			object = object.parentOid == null ? null : OBJECTS.get(object.parentOid);
		}
		return oid;
	}

	/** The object and all it contains, the contained ones first. */
	private static void collect(final String oid, final List<String> doomed) {
		for (final InvObject object : new ArrayList<InvObject>(OBJECTS.values())) {
			if (oid.equals(object.parentOid) && !doomed.contains(object.oid)) {
				collect(object.oid, doomed);
			}
		}
		doomed.add(oid);
	}
}
