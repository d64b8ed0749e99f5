// Stand-in for the host's JDBC helper base (the Oracle form): the common columns every bean table has after its OID,
// their binding into the insert and update a generated helper builds, reading them back into a bean, and the
// table's lock, delete and query SQL. In this form the last common column, "Object" (the bean's attribute values,
// serialized), is a BLOB the insert fills with empty_blob() and the update leaves alone.
package com.obviro.core.jdbchelper;

import com.obviro.common.utility.OWAttributeValuePair;
import com.obviro.core.bom.IOWBOMInternalUseMarker;
import com.obviro.runtime.IOWBean;
import com.obviro.runtime.OWBean;
import com.obviro.runtime.OWMutatorException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class OWBaseJDBCHelper implements IOWBOMInternalUseMarker {

	static final String CREATED = "ow_created";
	static final String MODIFIED = "ow_modified";
	static final String MODIFIED_BY = "ow_modified_by";
	static final String SESSION = "ow_session";
	static final String OBJECT = "Object";
	/** Not a common attribute (never inserted or updated with the bean): the session holding the row's lock. */
	static final String LOCKED_BY = "ow_locked_by";

	protected static final String MAX_LEN_MAP_DUMMY = "#max-len-map-initialized";

	protected String baseJDBCTableName;
	/** The common columns after the OID, as pairs of column name and SQL type; "Object" is the last. */
	protected ArrayList commonAttribList;
	/** The common columns for a select, each after ", ". */
	protected String commonAttribListForSelect;
	protected Map collTypes;

	public OWBaseJDBCHelper(final boolean pInitialize) {
		if (pInitialize) {
			initClassStaticSQL();
		}
	}

	/** The locking type chooses among the host's lock strategies; the stand-in has one, the lock column. */
	public OWBaseJDBCHelper(final int pLockingType) {
	}

	/** The common columns of a bean table. */
	static ArrayList commonAttribs(final String pTable) {
		final ArrayList list = new ArrayList();
		list.add(new OWAttributeValuePair(pTable + "_seq", "BIGINT"));
		list.add(new OWAttributeValuePair(OWBean.KEY_COLUMN, "VARCHAR(255)"));
		list.add(new OWAttributeValuePair(CREATED, "TIMESTAMP"));
		list.add(new OWAttributeValuePair(MODIFIED, "TIMESTAMP"));
		list.add(new OWAttributeValuePair(MODIFIED_BY, "VARCHAR(64)"));
		list.add(new OWAttributeValuePair(SESSION, "VARCHAR(64)"));
		list.add(new OWAttributeValuePair(OBJECT, "BLOB"));
		return list;
	}

	protected void initClassStaticSQL() {
		initCommonAttribs();
	}

	private synchronized void initCommonAttribs() {
		if (commonAttribList == null) {
			final ArrayList list = commonAttribs(getJDBCTableName());
			final StringBuilder select = new StringBuilder();
			for (final Object avp : list) {
				select.append(", ").append(((OWAttributeValuePair) avp).getAttributeName());
			}
			commonAttribListForSelect = select.toString();
			commonAttribList = list;
		}
	}

	public boolean isClassStaticInitialized() {
		return commonAttribList != null;
	}

	/** False in this form: the "Object" BLOB is written apart from the insert and update. */
	protected boolean bindsObjectColumn() {
		return false;
	}

	public abstract String getJDBCTableName();

	public abstract boolean isAbstract();

	public abstract boolean isNoTableClass();

	public abstract ArrayList getAttribList(boolean pEntry);

	public abstract String getAttribListForSelect(boolean pEntry);

	public abstract Object createObject(Connection pConn, IOWBean pOWBean, ResultSet pRS, int pPos, boolean pRtnObj,
	        ArrayList pToBeRetrieved, boolean pIsEntry) throws Exception;

	public abstract String prepareInsertStatement(IOWBean pOWBean, StringBuffer pBuffer, boolean pIsEntry)
	        throws SQLException, Exception;

	public abstract String prepareUpdateStatement(IOWBean pOWBean, StringBuffer pBuffer, boolean pIsEntry)
	        throws SQLException, Exception;

	public abstract int setParms(Connection pConn, IOWBean pOWBean, PreparedStatement pStatement, Date pDate,
	        String pUserID, String pSessionID, boolean pIsEntry, int pCount, Map pBindObjects, Statement pState,
	        StringBuffer pParmBuffer) throws SQLException, Exception;

	protected abstract String getSqlForQueryByOID();

	protected abstract String getLockByTableSQLUseOID();

	protected abstract String getUnLockByTableSQLUseOID();

	/** The tables joined above this helper's: none for a helper straight under the base. */
	public ArrayList getJDBCTableNames() {
		return new ArrayList();
	}

	/** No common column is stored encrypted. */
	public ArrayList getEncryptedAttribList() {
		return new ArrayList();
	}

	/** The longest string a common column takes, from its SQL type; 0 if the column has no limit. */
	protected int getMaxLenByAttrib(final String pName) {
		initCommonAttribs();
		for (final Object o : commonAttribList) {
			final OWAttributeValuePair avp = (OWAttributeValuePair) o;
			final String type = (String) avp.getNewValue();
			if (avp.getAttributeName().equals(pName) && type.startsWith("VARCHAR(")) {
				return Integer.parseInt(type.substring(8, type.length() - 1));
			}
		}
		return 0;
	}

	/** Reads the common columns, from column pPos + 1 on, into the bean; returns the last column read. */
	public int setCommonAttribsIntoOWBean(final ResultSet pRS, final OWBean pBean, final int pPos)
	        throws SQLException, Exception {
		initCommonAttribs();
		int column = pPos;
		for (final Object o : commonAttribList) {
			final String name = ((OWAttributeValuePair) o).getAttributeName();
			column++;
			if (!OBJECT.equals(name)) {
				pBean.storeCommonAttrib(this, name, pRS.getObject(column));
				continue;
			}
			final byte[] bytes = pRS.getBytes(column);
			if (bytes != null && bytes.length > 0) {
				try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
					for (final Map.Entry<String, Object> value : ((Map<String, Object>) in.readObject()).entrySet()) {
						pBean.storeProperty(new OWAttributeValuePair(value.getKey(), value.getValue()), false, this,
						        true);
					}
				}
			}
		}
		return column;
	}

	/** Binds the common values of a new bean's insert from pCount + 1 on; returns the last index used. */
	public int setCommonAttribsIntoPreparedSQL(final OWBean pBean, final PreparedStatement pStatement,
	        final Date pDate, final String pUserID, final String pSessionID, final int pCount, final Map pBindObjects,
	        final StringBuffer pParmBuffer) throws SQLException, OWMutatorException {
		return bindCommon(pBean, pStatement, pDate, pUserID, pSessionID, pCount, pBindObjects, pParmBuffer, true);
	}

	/** Binds the common values of a stored bean's update from pCount + 1 on; returns the last index used. */
	public int setCommonAttribsForPreparedUpdateSQL(final OWBean pBean, final PreparedStatement pStatement,
	        final Date pDate, final String pUserID, final String pSessionID, final int pCount, final Map pBindObjects,
	        final StringBuffer pParmBuffer) throws SQLException, OWMutatorException {
		return bindCommon(pBean, pStatement, pDate, pUserID, pSessionID, pCount, pBindObjects, pParmBuffer, false);
	}

	/** The common values of a new bean's insert as text, appended to pParmBuffer; returns the last index. */
	public int getCommonAttribParmsForIns(final OWBean pBean, final Date pDate, final String pUserID,
	        final String pSessionID, final int pCount, final Map pBindObjects, final StringBuffer pParmBuffer)
	        throws SQLException, OWMutatorException {
		return bindCommon(pBean, null, pDate, pUserID, pSessionID, pCount, pBindObjects, pParmBuffer, true);
	}

	/** The common values of a stored bean's update as text, appended to pParmBuffer; returns the last index. */
	public int getCommonAttribParmsForUpd(final OWBean pBean, final Date pDate, final String pUserID,
	        final String pSessionID, final int pCount, final Map pBindObjects, final StringBuffer pParmBuffer)
	        throws SQLException, OWMutatorException {
		return bindCommon(pBean, null, pDate, pUserID, pSessionID, pCount, pBindObjects, pParmBuffer, false);
	}

	/**
	 * The common values in column order: the sequence's next value (insert only), the key, the creation time (the
	 * given time for an insert, the bean's for an update), the given time, user and session, and the serialized
	 * attribute values. Bound from pCount + 1 when there is a statement, written as text when there is a buffer; the
	 * bean keeps what was bound.
	 */
	private int bindCommon(final OWBean pBean, final PreparedStatement pStatement, final Date pDate,
	        final String pUserID, final String pSessionID, final int pCount, final Map pBindObjects,
	        final StringBuffer pParmBuffer, final boolean pInsert) throws SQLException, OWMutatorException {
		initCommonAttribs();
		if (pBean.isKeyed()) {
			pBean.updateKEY();
		}
		final Timestamp now = pDate == null ? null : new Timestamp(pDate.getTime());
		int count = pCount;
		for (final Object o : commonAttribList) {
			final String name = ((OWAttributeValuePair) o).getAttributeName();
			Object value;
			if (name.equals(getJDBCTableName() + "_seq")) {
				if (!pInsert) {
					continue;
				}
				value = pStatement == null ? name + ".nextval" : nextValue(pStatement.getConnection(), name);
			} else if (OBJECT.equals(name)) {
				value = serialize(pBean.attributeValues());
				if (!bindsObjectColumn()) {
					if (pInsert && pBindObjects != null) {
						pBindObjects.put(pBean.getHandle(), value);
					}
					continue;
				}
			} else if (CREATED.equals(name)) {
				value = pInsert ? now : pBean.readCommonAttrib(CREATED);
			} else if (MODIFIED.equals(name)) {
				value = now;
			} else if (MODIFIED_BY.equals(name)) {
				value = pUserID;
			} else if (SESSION.equals(name)) {
				value = pSessionID;
			} else {
				value = pBean.readCommonAttrib(name);
			}
			final int max = value instanceof String ? getMaxLenByAttrib(name) : 0;
			if (max > 0 && ((String) value).length() > max) {
				throw new SQLException(name + " takes at most " + max + " characters: " + value);
			}
			count++;
			if (pStatement != null) {
				pStatement.setObject(count, value);
				if (!OBJECT.equals(name)) {
					pBean.storeCommonAttrib(this, name, value);
				}
			}
			if (pParmBuffer != null) {
				pParmBuffer.append(count == pCount + 1 ? "" : ", ")
				        .append(value instanceof byte[] ? "<" + ((byte[]) value).length + " bytes>" : value);
			}
		}
		return count;
	}

	private static long nextValue(final Connection pConn, final String pSequence) throws SQLException {
		try (Statement statement = pConn.createStatement();
		        ResultSet rs = statement.executeQuery("Select next value for " + pSequence)) {
			rs.next();
			return rs.getLong(1);
		}
	}

	private static byte[] serialize(final Map<String, Object> pValues) throws OWMutatorException {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(pValues);
		} catch (final IOException e) {
			throw new OWMutatorException("the attribute values cannot be serialized: " + e);
		}
		return bytes.toByteArray();
	}

	// The table's SQL. The IN and chunk forms end in an open list "in (" that the caller fills and closes.

	private String oid() {
		return getJDBCTableName() + "_oid";
	}

	private String all() {
		return getAttribListForSelect(true) + getJDBCTableName();
	}

	private String oids() {
		return "Select " + oid() + " from " + getJDBCTableName();
	}

	private String byOID() {
		return oid() + " = ?";
	}

	private String byIN() {
		return oid() + " in (";
	}

	private String byChunk() {
		return "(" + oid() + " = ? or " + oid() + " in (";
	}

	private String by100() {
		final StringBuilder in = new StringBuilder(oid()).append(" in (?");
		for (int i = 1; i < 100; i++) {
			in.append(", ?");
		}
		return in.append(')').toString();
	}

	private String lock(final String pWhere) {
		return "Update " + getJDBCTableName() + " Set " + LOCKED_BY + " = ? where " + LOCKED_BY + " is null and "
		        + pWhere;
	}

	private String unlock(final String pWhere) {
		return "Update " + getJDBCTableName() + " Set " + LOCKED_BY + " = null where " + pWhere;
	}

	private String delete(final String pWhere) {
		return "Delete from " + getJDBCTableName() + " where " + pWhere;
	}

	protected String createLockByTableSQLUseOID() {
		return lock(byOID());
	}

	protected String createLockByTableSQLUseIN() {
		return lock(byIN());
	}

	protected String createLockByTableSQLUseChunk() {
		return lock(byChunk());
	}

	protected String createUnLockByTableSQLUseOID() {
		return unlock(byOID());
	}

	protected String createUnLockByTableSQLUseIN() {
		return unlock(byIN());
	}

	protected String createUnLockByTableSQLUseChunk() {
		return unlock(byChunk());
	}

	protected String createDeleteByTableSQLUseOID() {
		return delete(byOID());
	}

	protected String createDeleteByTableSQLUseIN() {
		return delete(byIN());
	}

	protected String createDeleteByTableSQLUseChunk() {
		return delete(byChunk());
	}

	protected String createSelForUpdByTblUseOIDSQL() {
		return all() + " where " + byOID() + " for update";
	}

	protected String createSelForUpdByTblUseINSQL() {
		return all() + " where " + byIN();
	}

	protected String createSelForUpdByTblUseChunkSQL() {
		return all() + " where " + byChunk();
	}

	protected String createSelForUpdByTblUseKeySQL() {
		return all() + " where " + OWBean.KEY_COLUMN + " = ? for update";
	}

	protected String createSqlForQueryByOIDsInBatchOf100() {
		return all() + " where " + by100();
	}

	protected String createOIDSqlForQueryByOIDsInBatchOf100() {
		return oids() + " where " + by100();
	}

	protected String createSqlForQueryByKey() {
		return all() + " where " + OWBean.KEY_COLUMN + " = ?";
	}

	protected String createOidOnlySqlForQueryByKey() {
		return oids() + " where " + OWBean.KEY_COLUMN + " = ?";
	}

	protected String createSqlForQueryByOID() {
		return all() + " where " + byOID();
	}

	protected String createOidOnlySqlForQueryByOID() {
		return oids() + " where " + byOID();
	}

	/** All rows up to a highest sequence number, in sequence order. */
	protected String createSqlForQueryByClass() {
		return all() + " where " + getJDBCTableName() + "_seq <= ? order by " + getJDBCTableName() + "_seq";
	}

	protected String createSqlForQueryByClassWOMax() {
		return all() + " order by " + getJDBCTableName() + "_seq";
	}

	protected String createOidOnlySqlForQueryByClass() {
		return oids() + " where " + getJDBCTableName() + "_seq <= ? order by " + getJDBCTableName() + "_seq";
	}

	protected String createOidOnlySqlForQueryByClassWOMax() {
		return oids() + " order by " + getJDBCTableName() + "_seq";
	}

	/** The count of rows with the OID: 0 if a bean referring to it dangles. */
	protected String createCheckDanglingBeanSql() {
		return "Select count(*) from " + getJDBCTableName() + " where " + byOID();
	}

	/** The OIDs of a list that have a row; the others dangle. */
	protected String createCheckDanglingBeansSql() {
		return oids() + " where " + byIN();
	}
}
