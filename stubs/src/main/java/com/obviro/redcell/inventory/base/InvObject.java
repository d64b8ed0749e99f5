// Stand-in for the host's inventory object as the inventory stand-in keeps it and hands it out (a copy per
// read, written back on save): entity type, OID, containing object, attributes by full name
// ("RedCell.Config.<type>_<name>").
package com.obviro.redcell.inventory.base;

import com.obviro.common.utility.OWOID;
import com.obviro.redcell.rci.inventory.base.IInvObject54;
import com.obviro.runtime.IOWBean;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class InvObject implements IInvObject54, IOWBean, Serializable {

	private static final long serialVersionUID = 1L;

	private final String entityType;
	String oid;
	String parentOid;
	final Map<String, Object> attributes = new LinkedHashMap<String, Object>();

	public InvObject(final String entityType) {
		this.entityType = entityType;
	}

	@Override
	public String getOID() {
		return oid;
	}

	@Override
	public String getEntityType() {
		return entityType;
	}

	/** The OID of the object that contains this one, or null. */
	public String getParentOid() {
		return parentOid;
	}

	@Override
	public OWOID getHandle() {
		return oid == null ? null : new OWOID(oid);
	}

	@Override
	public Object readProperty(final String name) {
		return attributes.get(name);
	}

	@Override
	public void storeProperty(final String name, final Object value) {
		if (value == null) {
			attributes.remove(name);
		} else {
			attributes.put(name, value);
		}
	}

	/** The attribute of this object's type by its short name. */
	protected Object attribute(final String name) {
		return attributes.get(Inventory.PREFIX + entityType + "_" + name);
	}

	protected String text(final String name) {
		final Object value = attribute(name);
		return value == null ? null : String.valueOf(value);
	}

	/** An integer attribute; 0 when it has no value. */
	protected int number(final String name) {
		final Object value = attribute(name);
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		return value == null ? 0 : Integer.parseInt(value.toString().trim());
	}

	protected void set(final String name, final Object value) {
		storeProperty(Inventory.PREFIX + entityType + "_" + name, value);
	}

	InvObject copy() {
		final InvObject copy = Inventory.create(entityType);
		copy.oid = oid;
		copy.parentOid = parentOid;
		copy.attributes.putAll(attributes);
		return copy;
	}
}
