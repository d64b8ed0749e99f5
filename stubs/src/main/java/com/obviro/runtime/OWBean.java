// Stand-in for the host's generated-bean base: an OID handle, the values of the attributes its bean info declares,
// the common values the JDBC helpers store with every row, and the state the helpers set while storing and loading it.
package com.obviro.runtime;

import com.obviro.common.utility.OWAttributeValuePair;
import com.obviro.common.utility.OWOID;
import com.obviro.core.bom.IOWBOMInternalUseMarker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public abstract class OWBean implements IOWBean, Serializable {

	private static final long serialVersionUID = 1L;

	/** The common column that holds the bean's key. */
	public static final String KEY_COLUMN = "ow_key";

	protected String baseJDBCTableName;
	protected String OW_KEY;
	protected ClassAttribs classAttribs;

	private OWOID handle;
	private boolean newInstance = true;
	private boolean needsData;
	private boolean binary;
	private boolean vectorEntry;
	private boolean hashtableEntry;
	private final Map<String, Object> common = new LinkedHashMap<String, Object>();

	protected OWBean(final boolean pIsObjectNotification) {
		// change notification is the host's event service, not rebuilt: the placeholders publish nothing
	}

	public abstract boolean isSecure();

	public abstract String getJDBCTableName();

	public abstract void updateKEY();

	/** 0: the bean has no key. */
	public abstract int getKeyType();

	public abstract Object getPublishCreate();

	public abstract Object getPublishDelete();

	public abstract Object getPublishModify();

	public abstract OWBaseBeanInfo getBaseBeanInfo();

	public void initUserAttribs() {
		if (classAttribs == null) {
			classAttribs = new ClassAttribs();
		}
	}

	/** The tables the bean is joined from above its own: none for a bean straight under OWBean. */
	@SuppressWarnings("rawtypes")
	public ArrayList getJDBCTableNames() {
		return new ArrayList();
	}

	/** The handle; a new bean gets a new OID on the first call. */
	@Override
	public OWOID getHandle() {
		return getHandle(false);
	}

	/** The handle; with pPeek the bean's handle as it is, null if it has none yet. */
	public synchronized OWOID getHandle(final boolean pPeek) {
		if (handle == null && !pPeek) {
			handle = new OWOID(UUID.randomUUID().toString());
		}
		return handle;
	}

	public synchronized void setHandle(final IOWBOMInternalUseMarker pMarker, final OWOID pHandle) {
		handle = pHandle;
	}

	public boolean isKeyed() {
		return getKeyType() != 0;
	}

	/** True until the bean is first stored, or while it is read from its row. */
	@Override
	public boolean isNewInstance() {
		return newInstance;
	}

	public void setNewInstance(final IOWBOMInternalUseMarker pMarker, final boolean pNew) {
		newInstance = pNew;
	}

	public void setNeedsData(final IOWBOMInternalUseMarker pMarker, final boolean pNeedsData) {
		needsData = pNeedsData;
	}

	public void setBinary(final boolean pBinary, final IOWBOMInternalUseMarker pMarker) {
		binary = pBinary;
	}

	public void setOWVectorEntry(final boolean pEntry, final IOWBOMInternalUseMarker pMarker) {
		vectorEntry = pEntry;
	}

	public void setOWHashtableEntry(final boolean pEntry, final IOWBOMInternalUseMarker pMarker) {
		hashtableEntry = pEntry;
	}

	public boolean hasOWVector() {
		return vectorEntry || holds(List.class);
	}

	public boolean hasOWHashtable() {
		return hashtableEntry || holds(Map.class);
	}

	public boolean hasOWPersistentObjects() {
		return holds(OWBean.class);
	}

	public boolean hasSerialized() {
		return binary || holds(byte[].class);
	}

	private boolean holds(final Class<?> type) {
		for (final Object value : attributeValues().values()) {
			if (type.isInstance(value)) {
				return true;
			}
		}
		return false;
	}

	/** A copy of the attribute values, by name. */
	public Map<String, Object> attributeValues() {
		return classAttribs == null ? new LinkedHashMap<String, Object>()
		        : new LinkedHashMap<String, Object>(classAttribs.values);
	}

	/** A value of the common columns (key, sequence, times, user, session) as stored or read. */
	public Object readCommonAttrib(final String pColumn) {
		return KEY_COLUMN.equals(pColumn) ? OW_KEY : common.get(pColumn);
	}

	public void storeCommonAttrib(final IOWBOMInternalUseMarker pMarker, final String pColumn, final Object pValue) {
		if (pMarker == null) {
			throw new UnsupportedOperationException("common values are set by the host's persistence only");
		}
		if (KEY_COLUMN.equals(pColumn)) {
			OW_KEY = (String) pValue;
		} else {
			common.put(pColumn, pValue);
		}
	}

	@Override
	public void storeProperty(final String name, final Object value) {
		try {
			storeProperty(new OWAttributeValuePair(name, value));
		} catch (final OWMutatorException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	public boolean storeProperty(final OWAttributeValuePair pAvp) throws OWMutatorException {
		return storeProperty(pAvp, false, null, false);
	}

	/**
	 * Stores the pair's value under its attribute; with pSetOldValue the value it replaces is kept as the old one,
	 * with pResetObject the bean counts as unchanged afterwards (a value read from the database). True if it changed.
	 */
	public boolean storeProperty(final OWAttributeValuePair pAvp, final boolean pSetOldValue,
	        final IOWBOMInternalUseMarker pMarker, final boolean pResetObject) throws OWMutatorException {
		initUserAttribs();
		final boolean changed = classAttribs.replaceValues(pAvp.getAttributeName(), pAvp.getNewValue(),
		        pAvp.getOldValue(), pSetOldValue, pMarker);
		if (pResetObject) {
			classAttribs.oldValues.clear();
		}
		return changed;
	}

	public boolean storePropertyAsBytes(final String pName, final byte[] pValue, final boolean pSetOldValue,
	        final IOWBOMInternalUseMarker pMarker) throws OWMutatorException {
		return storeProperty(new OWAttributeValuePair(pName, pValue), pSetOldValue, pMarker, false);
	}

	/** The attribute's value as bytes: bytes as stored, any other value serialized, null if it has none. */
	public byte[] readPropertyAsBytes(final String pName, final IOWBOMInternalUseMarker pMarker) {
		final Object value = attributeValues().get(pName);
		if (value == null || value instanceof byte[]) {
			return (byte[]) value;
		}
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(value);
		} catch (final IOException e) {
			throw new IllegalStateException(pName + " cannot be serialized", e);
		}
		return bytes.toByteArray();
	}

	/** The values of the attributes the bean info declares, with the old value of each changed one. */
	public class ClassAttribs implements Serializable {

		private static final long serialVersionUID = 1L;

		final Map<String, Object> values = new LinkedHashMap<String, Object>();
		final Map<String, Object> oldValues = new LinkedHashMap<String, Object>();

		/** Sets the attribute; pSetOldValue keeps its current value as the old one, else pOld is. True if changed. */
		public boolean replaceValues(final String pName, final Object pNew, final Object pOld,
		        final boolean pSetOldValue, final IOWBOMInternalUseMarker pMarker) throws OWMutatorException {
			final OWBaseBeanInfo info = getBaseBeanInfo();
			if (!info.isSimple(pName) && !info.isContained(pName) && info.getElementType(pName) == null) {
				throw new OWMutatorException(OWBean.this.getClass().getName() + " has no attribute " + pName);
			}
			final Object current = values.get(pName);
			oldValues.put(pName, pSetOldValue ? current : pOld);
			values.put(pName, pNew);
			return !Objects.equals(current, pNew);
		}
	}
}
