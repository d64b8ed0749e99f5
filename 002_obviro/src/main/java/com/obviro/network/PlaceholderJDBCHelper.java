package com.obviro.network;

import com.obviro.common.utility.OWAttributeValuePair;
import com.obviro.common.utility.OWOID;
import com.obviro.common.utility.OWUtility;
import com.obviro.core.beangeneration.OWJDBCIndexEntry;
import com.obviro.core.jdbchelper.IOWCustomJDBCHelper70;
import com.obviro.core.jdbchelper.OWBaseJDBCHelper;
import com.obviro.core.jdbchelper.OWJDBCTreeMapNode;
import com.obviro.runtime.IOWBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * JDBC helper class for class <code>com.obviro.network.Placeholder</code>.
 *
 * @generated
 */
public class PlaceholderJDBCHelper extends OWBaseJDBCHelper
                                            implements IOWCustomJDBCHelper70 {
    public static final boolean abstractClass = false;
    public static final int tableType = 1;
    public static final String tableName = "net_placeholder";
    public static final String originalTableName = "net_placeholder";
	public static final String collTableName = "net_placeholder_c";

    /**
     * Identifies the class for which this helper manages persistence.
     */
    private String wscom_dorado_network_Placeholder = null;

    private static TreeMap mlMapcom_dorado_network_Placeholder = new TreeMap();
    /**
     * Flag indicating whether the class doing JDBC persistence is already
     * initialized or not.
     */
    private static Boolean com_obviro_network_PlaceholderStaticSQLInitFlag = Boolean.FALSE;

    protected static volatile ArrayList com_obviro_network_PlaceholderEncAttribList = null;

    /**
     * List of all attributes of this class and its ancestors excluding
     * collection  and array elements. It contains OWAttributeValuePair
     * elements only.
     */
    protected static ArrayList com_obviro_network_PlaceholderAttribList = null;

    /**
     * List of all attributes of this class and its ancestors including
     * collection  and array elements. It contains OWAttributeValuePair elements
     * only.
     */
    protected static ArrayList com_obviro_network_PlaceholderAttribListAll = null;

    /**
     * The same list as com_obviro_network_PlaceholderAttribList but built for the "Select"
     * statement (e.g. with surrounding parenthesis, etc).
     */
    protected static String com_obviro_network_PlaceholderAttribListSelect = null;

    /**
     * The same list as com_obviro_network_PlaceholderAttribListAll but built for the "Select"
     * statement (e.g. with surrounding parenthesis, etc).
     */
    protected static String com_obviro_network_PlaceholderAttribListSelectAll = null;

    /**
     * Static Insert SQL statement for persist method for this class.
     */
    protected static String com_obviro_network_PlaceholderInsertStatement = null;

    /**
     * Static Update SQL statement for store method for this class.
     */
    protected static String com_obviro_network_PlaceholderUpdateStatement = null;

    //The following SQL statements are created on first use and cached.
    private static String com_obviro_network_PlaceholderLockSQLUseOID = null;
    private static String com_obviro_network_PlaceholderLockSQLUseIn = null;
    private static String com_obviro_network_PlaceholderLockSQLUseChunk = null;
    private static String com_obviro_network_PlaceholderUnlockSQLUseOID = null;
    private static String com_obviro_network_PlaceholderUnlockSQLUseIN = null;
    private static String com_obviro_network_PlaceholderUnlockSQLUseChunk = null;
    private static String com_obviro_network_PlaceholderDeleteSQLUseOID = null;
    private static String com_obviro_network_PlaceholderDeleteSQLUseIN = null;
    private static String com_obviro_network_PlaceholderDeleteSQLUseChunk = null;
    private static String com_obviro_network_PlaceholderSelForUpdUseOID = null;
    private static String com_obviro_network_PlaceholderSelForUpdUseKey = null;
    private static String com_obviro_network_PlaceholderSelForUpdUseKeyAck=null;
    private static String com_obviro_network_PlaceholderSelForUpdUseIN = null;
    private static String com_obviro_network_PlaceholderSelForUpdUseChunk = null;
    private static String com_obviro_network_PlaceholderSqlForQbOIDs = null;
    private static String com_obviro_network_PlaceholderOidOnlySqlForQbOIDs = null;
    private static String com_obviro_network_PlaceholderSqlForQbKey = null;
    private static String com_obviro_network_PlaceholderOidOnlySqlForQbKey = null;
    private static String com_obviro_network_PlaceholderSqlForQbOID = null;
    private static String com_obviro_network_PlaceholderOidOnlySqlForQbOID = null;
    private static String com_obviro_network_PlaceholderSqlForQbClass = null;
    private static String com_obviro_network_PlaceholderOidOnlySqlForQbClass = null;
    private static String com_obviro_network_PlaceholderSqlForQbClassWOMax = null;
    private static String com_obviro_network_PlaceholderOidOnlySqlForQbClassWOMax = null;
    private static String com_obviro_network_PlaceholderCheckDanglingBeanSql=null;
    private static String com_obviro_network_PlaceholderCheckDanglingBeansSql=null;

    /**
     * Overridden constructor in order to set DB table name that is used for
     * JDBC persistence for this entity.
     */
    public PlaceholderJDBCHelper() {
        this(768);
    }

    public PlaceholderJDBCHelper(boolean pInitialize) {
        super(pInitialize);
    }

    public PlaceholderJDBCHelper(int pLockingType) {
        super(pLockingType);
        if(baseJDBCTableName == null) {
            baseJDBCTableName = tableName;
        }
    }

    /**
     * Initializes attributes and some statements build upon them that should be
     * initialized only once during application lifecycle (and not for each JDBC
     * helper instantiation).
     */
    protected synchronized void initClassStaticSQL() {
        synchronized (com_obviro_network_PlaceholderStaticSQLInitFlag) {
            if (com_obviro_network_PlaceholderStaticSQLInitFlag.booleanValue()) return;

            // call super to initialize its part
            if (!super.isClassStaticInitialized()) {
                super.initClassStaticSQL();
            }

            OWAttributeValuePair _avp = null;
            //Build full list of attributes

            com_obviro_network_PlaceholderAttribListAll = new ArrayList(0);
            com_obviro_network_PlaceholderAttribListSelectAll = "";
            com_obviro_network_PlaceholderInsertStatement = "";
            com_obviro_network_PlaceholderUpdateStatement = "";

            String _oidCol = "net_placeholder_oid";
            _avp = new OWAttributeValuePair(_oidCol, "VARCHAR2");            com_obviro_network_PlaceholderAttribListAll.add(_avp);
            com_obviro_network_PlaceholderAttribListSelectAll = com_obviro_network_PlaceholderAttribListSelectAll + "Select " + _oidCol;
            com_obviro_network_PlaceholderAttribList = new ArrayList(0);
            com_obviro_network_PlaceholderAttribListSelect = "";
            com_obviro_network_PlaceholderAttribListAll.addAll(com_obviro_network_PlaceholderAttribList);

            com_obviro_network_PlaceholderAttribListSelectAll = com_obviro_network_PlaceholderAttribListSelectAll + com_obviro_network_PlaceholderAttribListSelect;

            //Get OWStructure attributes all in one line
            StringBuffer _b3 = new StringBuffer(200);

            com_obviro_network_PlaceholderAttribListSelectAll = com_obviro_network_PlaceholderAttribListSelectAll + _b3.toString();

            //Get common attributes all in one line
            com_obviro_network_PlaceholderAttribListAll.addAll(commonAttribList);
            com_obviro_network_PlaceholderAttribListSelectAll = com_obviro_network_PlaceholderAttribListSelectAll + commonAttribListForSelect + " from ";

            StringBuffer _insBuf = new StringBuffer(500);
            StringBuffer _updBuf = new StringBuffer(500);

            //Build Insert and Update statements
            _insBuf.append("Insert into ");
            _insBuf.append(tableName);
            _insBuf.append("(");
            _updBuf.append("Update ");
            _updBuf.append(tableName);
            _updBuf.append(" Set ");

            String _seqAttribName = "net_placeholder_seq";
            String _oidAttribName = "net_placeholder_oid";
            boolean _first = true;
            boolean _addSeparator = false;
            for (Iterator _it = com_obviro_network_PlaceholderAttribListAll.iterator();
                 _it.hasNext(); ) {
                if(_first)
                    _first = false;
                else
                    _insBuf.append(", ");

                _avp = (OWAttributeValuePair)_it.next();
                _insBuf.append(_avp.getAttributeName());

                if (!_avp.getAttributeName().equals(_seqAttribName) &&
                    !_avp.getAttributeName().equals(_oidAttribName)) {

                    if(!_avp.getAttributeName().equals("Object")) {

                        if(_addSeparator)
                            _updBuf.append(", ");
                        else
                            _addSeparator = true;

                        _updBuf.append(_avp.getAttributeName());
                        _updBuf.append(" = ?");
                    }
                }
            }
            _insBuf.append(") values (");

            _first = true;
            for(int i = 0;i<com_obviro_network_PlaceholderAttribListAll.size()-1;i++) {//Reduce one for OWEntryRef
                if(_first) {
                    _first = false;
                    _insBuf.append("?");
                }
                else {
                    _insBuf.append(", ");
                    _insBuf.append("?");
                }
            }
            _insBuf.append(", empty_blob()");
            _insBuf.append(")");

            _updBuf.append(" where ");
            _updBuf.append(tableName);
            _updBuf.append("_oid = ?");

            com_obviro_network_PlaceholderInsertStatement = _insBuf.toString();
            com_obviro_network_PlaceholderUpdateStatement = _updBuf.toString();

            com_obviro_network_PlaceholderStaticSQLInitFlag = Boolean.TRUE;
        }
    }

    /**
     * Returns the name of the table to/from which the JDBC persistence
     * operations for the class are performed
     *
     * @return String name of the table to/from which the JDBC persistence
     * operations for the class are performed
     */
    public String getJDBCTableName() {
        return tableName;
    }

    /**
     * Returns the name of the collection class table to/from which the JDBC persistence
     * operations for the class are performed
     *
     * @return String name of the table to/from which the JDBC persistence
     * operations for the class are performed
     */
    public String getJDBCCollTableName() {
        return collTableName;
    }

    /**
     * Returns list of names of the tables to/from which the JDBC persistence
     * operations for the class are performed
     *
     * @return ArrayList of names of the tables to/from which the JDBC
     * persistence operations for the class are performed
     */
    public ArrayList getJDBCTableNames() {
        ArrayList _superList = super.getJDBCTableNames();
        if(_superList == null)
            _superList = new ArrayList();
        _superList.add(tableName);

        return _superList;
    }

    /**
     * Returns <code>true</code> if class handled by this helper is abstract -
     * in that case, no SQL operations are performed.
     */
    public boolean isAbstract() {
        return abstractClass;
    }

    /**
     * Notifies whether this instance of JDBC class operates without
     * corresponding SQL table.
     */
    public boolean isNoTableClass() {
        return abstractClass;
    }

    /**
     * returns true if shared elements are used
     *
     * @return boolean
     */
    public boolean isBOMCompatible() {
        return true;
    }

    /**
     * returns the table type of the objects managed by this helper
     *
     * @return int
     */
    public int getTableType() {
        return tableType;
    }

    /**
     * Creates object from DB view.
     *
     * @param pConn   JDBC Connection used to retrieve object
     * @param pOWBean the bean object to populate; can be null
     * @param pRS     ResultSet from SQL statement execution
     * @param pPos    the position in ResultSet from which retrieving attributes
     *                should start
     * @param pRtnObj if true, return OW object instance; otherwise, return OID
     *                of object
     * @param pToBeRetrieved out param - for retrieval SQL
     * @param pIsEntry is it an entry for collection
     * @throws Exception                if exception occurs
     * @return IOWBean or Object (if pRtnObj is false)
     */
    public Object createObject(Connection pConn, IOWBean pOWBean, ResultSet pRS,
                               int pPos, boolean pRtnObj,
                               ArrayList pToBeRetrieved, boolean pIsEntry) throws Exception {
        // if only OID is required
        if (!pRtnObj) {
            return new OWOID(pRS.getString(1));
        }

        // define business object to persist
        com.obviro.network.Placeholder _aBean = null;

        // create a new bean or use the given one
        if (pOWBean==null) {
            _aBean = (com.obviro.network.Placeholder)OWUtility.newInstance("com.obviro.network.Placeholder");
            pPos = 0;
        } else {
            _aBean = (com.obviro.network.Placeholder)pOWBean;
        }

        // populate with common attributes
        String _tmpStr = null;
        String _oid = null;
        if(pIsEntry) {
            collTypes = null;
            _aBean.setNeedsData(this, false);
            pPos += 1;
            _oid = pRS.getString(pPos);
            if(_aBean.getHandle(true) == null)
                _aBean.setHandle(this, new OWOID(_oid));
        }
        setCommonAttribsIntoOWBean(pRS, _aBean, pPos);

        if(pIsEntry) {
            collTypes = null;
            if(_aBean.isKeyed())
                _aBean.updateKEY();
            _aBean.setNewInstance(this, false);
        }

        return _aBean;
    }

    /**
     * Returns depending on <code>pIsEntry</code> SQL for insert or SQL for update
     * if entry type is either OWVectorEntry or OWHashtableEntry this method should not
     * be invoked
     *
     * @param pOWBean  OWBean(C) for the collection class
     * @param pBuffer  string buffer to use to prepare SQL statement
     * @param pIsEntry not relevant for this case.
     * @return either SQL for insert or SQL for update depending on parameter
     * <code>pIsEntry</code>
     * @throws SQLException if SQL execution fails
     * @throws Exception          if a runtime exception occurs
     */
    public String prepareInsertStatement(IOWBean pOWBean, StringBuffer pBuffer,
                                         boolean pIsEntry)
                                           throws SQLException, Exception {
        if (!com_obviro_network_PlaceholderStaticSQLInitFlag)
            initClassStaticSQL();

        return com_obviro_network_PlaceholderInsertStatement;

    }
    /**
     * Returns depending on <code>pIsEntry</code> SQL for insert or SQL for update
     * if entry type is either OWVectorEntry or OWHashtableEntry this method should not
     * be invoked
     *
     * @param pOWBean  OWBean(C) for the collection class
     * @param pBuffer  string buffer to use to prepare SQL statement
     * @param pIsEntry not relevant for this case.
     * @return either SQL for insert or SQL for update depending on parameter
     * <code>pIsEntry</code>
     * @throws SQLException if SQL execution fails
     * @throws Exception          if a runtime exception occurs
     */
    public String prepareUpdateStatement(IOWBean pOWBean, StringBuffer pBuffer,
        boolean pIsEntry)
        throws SQLException,
        Exception {
        if (!com_obviro_network_PlaceholderStaticSQLInitFlag)
            initClassStaticSQL();

        return com_obviro_network_PlaceholderUpdateStatement;
    }

    /**
     * Sets attributes of instances of classes represented by this helper on
     * a PreparedStatement;
     *
     * @param pConn      JDBC Connection
     * @param pOWBean    the bean object to populate; can be null
     * @param pStatement PreparedStatement used for DB operation
     * @param pDate      Current date to set into date object attributes
     * @param pUserID    User ID to be set as user attribute
     * @param pSessionID Session ID to be set in session attribute
     * @param pIsEntry   is it an entry for collection
     * @param pCount     starting count
     * @param pBindObjects Map of objects to bind
     * @param pState Statement (for batch)
     * @param pParmBuffer Buffer for parameters (for batch)
     * @return count ending count
     * @throws SQLException if a SQL operation fails
     * @throws Exception          if a runtime exception occurs
     */
    public int setParms(Connection pConn, IOWBean pOWBean,
                        PreparedStatement pStatement,Date pDate,
                        String pUserID, String pSessionID,boolean pIsEntry, int pCount,
                        Map pBindObjects,Statement pState,StringBuffer pParmBuffer)
                        throws SQLException, Exception {
        int _count = pCount;
        // Start part for entries
        OWJDBCTreeMapNode _mapNode = null;
        com.obviro.network.Placeholder _aBean = (com.obviro.network.Placeholder)pOWBean;
        if(pIsEntry) {
            if(_aBean.isNewInstance()) {
                ++_count;
                pStatement.setString(_count, _aBean.getHandle().getOID());
            };
            _aBean.setBinary(false, this);
            _aBean.setOWVectorEntry(false, this);
            _aBean.setOWHashtableEntry(false, this);
        }
        // Finish part for entries

        //Common attributes are set only for collection entries.
        if (pIsEntry) {
            // set parameters for new instances
            if (pOWBean.isNewInstance()) {
                _count = setCommonAttribsIntoPreparedSQL(_aBean, pStatement, pDate, pUserID,
                                                pSessionID, _count, pBindObjects, pParmBuffer);
            } else {
                _count = setCommonAttribsForPreparedUpdateSQL(_aBean, pStatement, pDate,
                    pUserID, pSessionID, _count, pBindObjects, pParmBuffer);
                //Update
                ++_count;
                pStatement.setString(_count, _aBean.getHandle().getOID());
            }
        }

        return _count;
   }

    /**
     * Retrieves java.util.List of values to be retrieved in JDBC operations
     * for instances of class(es) represented by this helper.
     * The builder method should add appropriate Java types objects which
     * represent data to be written to DB using JDBC (e.g. for VARCHAR column
     * builder should add String object, for INTEGER column builder should add
     * Integer object)
     *
     * @param pConn      JDBC Connection
     * @param pOWBean    the bean object to populate; can be null
     * @param pDate      Current date to set into date object attributes
     * @param pUserID    User ID to be set as user attribute
     * @param pSessionID Session ID to be set in session attribute
     * @param pIsEntry   is it an entry for collection
     * @param pCount     starting count
     * @param pBindObjects Map of objects to bind
     * @param pState Statement
     * @param pParmBuffer Buffer with parameter values per row
     * @return count ending count
     * @throws SQLException if a SQL operation fails
     * @throws Exception          if a runtime exception occurs
     */
    public int getParms(Connection pConn, IOWBean pOWBean,Date pDate,
        String pUserID, String pSessionID,boolean pIsEntry, int pCount,
        Map pBindObjects,Statement pState,StringBuffer pParmBuffer)
        throws SQLException, Exception {
        int _count = pCount;
        // Start part for entries
        com.obviro.network.Placeholder _aBean = (com.obviro.network.Placeholder)pOWBean;
        if(pIsEntry && _aBean.isNewInstance()) {
            ++_count;
            pParmBuffer.append(_aBean.getHandle().getOID());
            pParmBuffer.append(", ");
        }

        if (pIsEntry) {
            //set parameters for new instances
            if (pOWBean.isNewInstance()) {
                _count = getCommonAttribParmsForIns(_aBean, pDate,
                    pUserID, pSessionID, _count, pBindObjects, pParmBuffer);
            } else {
                _count =
                    getCommonAttribParmsForUpd(_aBean, pDate, pUserID,
                    pSessionID, _count, pBindObjects, pParmBuffer);
                //Update
                ++_count;
                pParmBuffer.append(", ");
                pParmBuffer.append(_aBean.getHandle().getOID());
            }
        }

        return _count;
    }

    /**
     * Returns information whether class attributes describing pojo represented by this
     * helper objects are initialized. This method is useful especially in situation when
     * the helper used does not initialize them always (e.g. the file based helper).
     *
     * @return <code>true</code> if the class initialized, <code>false</code> otherwise
     */
    public boolean isClassStaticInitialized() {
        return com_obviro_network_PlaceholderStaticSQLInitFlag;
    }

    /**
     * Retrieves list of attributes that instances of classes represented by this
     * helper have.
     *
     * @param pEntry should the list contain attributes for collection field elements
     * @return List of OWAttributeValuePair objects
     */
    public ArrayList getAttribList(boolean pEntry) {
        if (!com_obviro_network_PlaceholderStaticSQLInitFlag) {
           initClassStaticSQL();
        }

        if (pEntry) {
           return com_obviro_network_PlaceholderAttribListAll;
        } else {
            return com_obviro_network_PlaceholderAttribList;
        }
    }

    /**
     * Gets number of attributes that the given object has.
     *
     * @param pEntry should the list contain attributes for collection field elements
     * @return number of attributes
     */
    public int getAttribsCount(boolean pEntry) {
        if (!com_obviro_network_PlaceholderStaticSQLInitFlag) {
            initClassStaticSQL();
        }
        if (pEntry) {
            return com_obviro_network_PlaceholderAttribListAll.size();
        } else {
            return com_obviro_network_PlaceholderAttribList.size();
        }
    }

    /**
     * Retrieves list of attributes that are to be put in SELECT statement.
     * retrieved with SQL.
     *
     * @param pEntry should the list contain attributes for collection field elements
     * @return List of SQL attribute entries allowable in SELECT statements
     */
    public String getAttribListForSelect(boolean pEntry) {
        if (!com_obviro_network_PlaceholderStaticSQLInitFlag) {
            initClassStaticSQL();
        }
        if (pEntry) {
            return com_obviro_network_PlaceholderAttribListSelectAll;
        } else {
            return com_obviro_network_PlaceholderAttribListSelect;
        }
    }

    /**
     * Returns list of all encrypted attributes
     *
     * @return ArrayList of encrypted attributes
     */
    public ArrayList getEncryptedAttribList() {

        if (com_obviro_network_PlaceholderEncAttribList == null) {
            ArrayList _encAttribList = new ArrayList(10);

            synchronized (PlaceholderJDBCHelper.class) {
                _encAttribList.addAll(super.getEncryptedAttribList());
            }
            // Published only once filled, so no other thread sees it empty.
            com_obviro_network_PlaceholderEncAttribList = _encAttribList;
        }
        return com_obviro_network_PlaceholderEncAttribList;
    }

    /**
     * Cache the maximum lenths by attribute
     */

    public static void initMaxLenMap() {
        if (mlMapcom_dorado_network_Placeholder.size() > 0) {
        	return;
        }

        synchronized(mlMapcom_dorado_network_Placeholder) {

            //No own fields; the dummy entry marks the map as initialized
            mlMapcom_dorado_network_Placeholder.put(MAX_LEN_MAP_DUMMY,new Integer(0));

        }
    }

    /**
     * Returns maximum length of String type attribute value that can by
     * persisted by JDBC helper
     *
     * @param pName name of the class attribute
     *
     * @return maximum length for a String
     */
    protected int getMaxLenByAttrib(String pName) {
        if (mlMapcom_dorado_network_Placeholder.size() == 0)
            initMaxLenMap();

        Object _maxLen = mlMapcom_dorado_network_Placeholder.get(pName);

        if (_maxLen == null) {
            return super.getMaxLenByAttrib(pName);
        } else {
            return ((Integer)_maxLen).intValue();
        }
    }

    /**
     * Returns the SQL statement for locking table rows.  Uses an OID in the WHERE clause.
     * A question mark placeholder will be used for the parameter.
     *
     * @return SQL statement for locking table rows
     */
    protected String getLockByTableSQLUseOID() {
        if (com_obviro_network_PlaceholderLockSQLUseOID==null) {
            com_obviro_network_PlaceholderLockSQLUseOID = createLockByTableSQLUseOID();
        }

        return com_obviro_network_PlaceholderLockSQLUseOID;
    }

    /**
     * Returns the SQL statement for locking table rows.  Uses a list of OIDs in an IN statement.
     * The actual values will be supplied as parameters.
     *
     * @return SQL statement for locking table rows
     */
    protected String getLockByTableSQLUseIN() {
        if (com_obviro_network_PlaceholderLockSQLUseIn==null) {
            com_obviro_network_PlaceholderLockSQLUseIn = createLockByTableSQLUseIN();
        }

        return com_obviro_network_PlaceholderLockSQLUseIn;
    }

    /**
     * Returns the SQL statement for locking table rows in chunks.
     *
     * @return SQL statement for locking table rows
     */
    protected String getLockByTableSQLUseChunk() {
        if (com_obviro_network_PlaceholderLockSQLUseChunk==null) {
            com_obviro_network_PlaceholderLockSQLUseChunk = createLockByTableSQLUseChunk();
        }

        return com_obviro_network_PlaceholderLockSQLUseChunk;
    }

    /**
     * Returns the SQL statement for unlocking table rows.  Uses an OID in the WHERE clause.
     * A question mark placeholder will be used for the parameter.
     *
     * @return SQL statement for unlocking table rows
     */
    protected String getUnLockByTableSQLUseOID() {
        if (com_obviro_network_PlaceholderUnlockSQLUseOID==null) {
            com_obviro_network_PlaceholderUnlockSQLUseOID = createUnLockByTableSQLUseOID();
        }

        return com_obviro_network_PlaceholderUnlockSQLUseOID;
    }


    /**
     * Returns the SQL statement for unlocking table rows.  Uses a list of OIDs in an IN statement.
     * The actual values will be supplied as parameters.
     *
     * @return SQL statement for unlocking table rows
     */
    protected String getUnLockByTableSQLUseIN() {
        if (com_obviro_network_PlaceholderUnlockSQLUseIN==null) {
            com_obviro_network_PlaceholderUnlockSQLUseIN = createUnLockByTableSQLUseIN();
        }

        return com_obviro_network_PlaceholderUnlockSQLUseIN;
    }

    /**
     * Returns the SQL statement for unlocking table rows in chunks.
     *
     * @return SQL statement for unlocking table rows
     */
    protected String getUnLockByTableSQLUseChunk() {
        if (com_obviro_network_PlaceholderUnlockSQLUseChunk==null) {
            com_obviro_network_PlaceholderUnlockSQLUseChunk = createUnLockByTableSQLUseChunk();
        }

        return com_obviro_network_PlaceholderUnlockSQLUseChunk;
    }

    /**
     * Returns the SQL statement for delete.  Uses an OID in the WHERE clause.
     * A question mark placeholder will be used for the parameter.
     *
     * @return SQL statement for delete
     */
    protected String getDeleteByTableSQLUseOID() {
        if (com_obviro_network_PlaceholderDeleteSQLUseOID==null) {
            com_obviro_network_PlaceholderDeleteSQLUseOID = createDeleteByTableSQLUseOID();
        }

        return com_obviro_network_PlaceholderDeleteSQLUseOID;
    }


    /**
     * Returns the SQL statement for delete.  Uses a list of OIDs in an IN statement.
     * The actual values will be supplied as parameters.
     *
     * @return SQL statement for delete
     */
    protected String getDeleteByTableSQLUseIN() {
        if (com_obviro_network_PlaceholderDeleteSQLUseIN==null) {
            com_obviro_network_PlaceholderDeleteSQLUseIN = createDeleteByTableSQLUseIN();
        }

        return com_obviro_network_PlaceholderDeleteSQLUseIN;
    }

    /**
     * Returns the SQL statement for delete in chunks.
     *
     * @return SQL statement for delete
     */
    protected String getDeleteByTableSQLUseChunk() {
        if (com_obviro_network_PlaceholderDeleteSQLUseChunk==null) {
            com_obviro_network_PlaceholderDeleteSQLUseChunk = createDeleteByTableSQLUseChunk();
        }

        return com_obviro_network_PlaceholderDeleteSQLUseChunk;
    }

    /**
     * Returns the SQL statement to use Select For Update by table.  Uses an OID in the WHERE clause.
     *
     * @return SQL statement to use Select For Update by table
     */
    protected String getSelForUpdByTblUseOIDSQL() {
        if (com_obviro_network_PlaceholderSelForUpdUseOID==null) {
            com_obviro_network_PlaceholderSelForUpdUseOID = createSelForUpdByTblUseOIDSQL();
        }

        return com_obviro_network_PlaceholderSelForUpdUseOID;
    }

    /**
     * Returns the SQL statement to use Select For Update by table.  Uses a list of OIDs in an IN statement.
     * The actual values will be supplied as parameters.
     *
     * @return SQL statement to use Select For Update by table
     */
    protected String getSelForUpdByTblUseINSQL() {
        if (com_obviro_network_PlaceholderSelForUpdUseIN==null) {
            com_obviro_network_PlaceholderSelForUpdUseIN = createSelForUpdByTblUseINSQL();
        }

        return com_obviro_network_PlaceholderSelForUpdUseIN;
    }

    /**
     * Returns the SQL statement to use Select For Update by table in chunks.
     *
     * @return SQL statement to use Select For Update by table
     */
    protected String getSelForUpdByTblUseChunkSQL() {
        if (com_obviro_network_PlaceholderSelForUpdUseChunk==null) {
            com_obviro_network_PlaceholderSelForUpdUseChunk = createSelForUpdByTblUseChunkSQL();
        }

        return com_obviro_network_PlaceholderSelForUpdUseChunk;
    }

    /**
     * Returns the SQL statement to use Select For Update by key.
     *
     * @return SQL statement to use Select For Update by key
     */
    protected String getSelForUpdByTblUseKeySQL() {
        if (com_obviro_network_PlaceholderSelForUpdUseKey==null) {
            com_obviro_network_PlaceholderSelForUpdUseKey = createSelForUpdByTblUseKeySQL();
        }

        return com_obviro_network_PlaceholderSelForUpdUseKey;
    }

    /**
     * Returns the SQL statement for query by OIDs in batches of 100.  Uses a list of OIDs in an IN statement.
     * The actual values will be supplied as parameters.
     *
     * @return SQL statement for query by OIDs in batches of 100
     */
    protected String getSqlForQueryByOIDsInBatchOf100() {
        if (com_obviro_network_PlaceholderSqlForQbOIDs==null) {
            com_obviro_network_PlaceholderSqlForQbOIDs = createSqlForQueryByOIDsInBatchOf100();
        }

        return com_obviro_network_PlaceholderSqlForQbOIDs;
    }

    /**
     * Returns the SQL statement for query by OIDs in batches of 100 returning only the OIDs.
     * Uses a list of OIDs in an IN statement. The actual values will be supplied as parameters.
     *
     * @return SQL statement for query by OIDs in batches of 100
     */
    protected String getOIDSqlForQueryByOIDsInBatchOf100() {
        if (com_obviro_network_PlaceholderOidOnlySqlForQbOIDs==null) {
            com_obviro_network_PlaceholderOidOnlySqlForQbOIDs = createOIDSqlForQueryByOIDsInBatchOf100();
        }

        return com_obviro_network_PlaceholderOidOnlySqlForQbOIDs;
    }

    /**
     * Gets the SQL statement to use for query by key.
     *
     * @return SQL statement to use for query by key
     */
    protected String getSqlForQueryByKey() {
       if (com_obviro_network_PlaceholderSqlForQbKey==null) {
           com_obviro_network_PlaceholderSqlForQbKey = createSqlForQueryByKey();
       }

       return com_obviro_network_PlaceholderSqlForQbKey;
    }

    /**
     * Gets the SQL statement to use for query by key returning only the OIDs.
     *
     * @return SQL statement to use for query by key returning only the OIDs
     */
    protected String getOidOnlySqlForQueryByKey() {
        if (com_obviro_network_PlaceholderOidOnlySqlForQbKey==null) {
            com_obviro_network_PlaceholderOidOnlySqlForQbKey = createOidOnlySqlForQueryByKey();
        }

        return com_obviro_network_PlaceholderOidOnlySqlForQbKey;
    }

    /**
     * Gets the SQL statement to use for query by OID.
     *
     * @return SQL statement to use for query by OID
     */
    protected String getSqlForQueryByOID() {
        if (com_obviro_network_PlaceholderSqlForQbOID==null) {
            com_obviro_network_PlaceholderSqlForQbOID = createSqlForQueryByOID();
        }

        return com_obviro_network_PlaceholderSqlForQbOID;
    }

    /**
     * Gets the SQL statement to use for query by OID returning only the OIDs.
     *
     * @return SQL statement to use for query by OID returning only the OIDs
     */
    protected String getOidOnlySqlForQueryByOID() {
        if (com_obviro_network_PlaceholderOidOnlySqlForQbOID==null) {
            com_obviro_network_PlaceholderOidOnlySqlForQbOID = createOidOnlySqlForQueryByOID();
        }

        return com_obviro_network_PlaceholderOidOnlySqlForQbOID;
    }

    /**
     * Gets the SQL statement to use for query by class with a max record count.
     *
     * @return SQL statement to use for query by class
     */
    protected String getSqlForQueryByClass() {
        if (com_obviro_network_PlaceholderSqlForQbClass==null) {
            com_obviro_network_PlaceholderSqlForQbClass = createSqlForQueryByClass();
        }

        return com_obviro_network_PlaceholderSqlForQbClass;
    }

    /**
     * Gets the SQL statement to use for query by class without a max record count.
     *
     * @return SQL statement to use for query by class
     */
    protected String getSqlForQueryByClassWOMax() {
        if (com_obviro_network_PlaceholderSqlForQbClassWOMax==null) {
            com_obviro_network_PlaceholderSqlForQbClassWOMax = createSqlForQueryByClassWOMax();
        }

        return com_obviro_network_PlaceholderSqlForQbClassWOMax;
    }

    /**
     * Gets the SQL statement to use for query by class with a max record count
     * returning only the OIDs.
     *
     * @return SQL statement to use for query by class
     */
    protected String getOidOnlySqlForQueryByClass() {
        if (com_obviro_network_PlaceholderOidOnlySqlForQbClass==null) {
            com_obviro_network_PlaceholderOidOnlySqlForQbClass = createOidOnlySqlForQueryByClass();
        }

        return com_obviro_network_PlaceholderOidOnlySqlForQbClass;
    }

    /**
     * Gets the SQL statement to use for query by class without a max record count
     * returning only the OIDs.
     *
     * @return SQL statement to use for query by class
     */
    protected String getOidOnlySqlForQueryByClassWOMax() {
        if (com_obviro_network_PlaceholderOidOnlySqlForQbClassWOMax==null) {
            com_obviro_network_PlaceholderOidOnlySqlForQbClassWOMax = createOidOnlySqlForQueryByClassWOMax();
        }

        return com_obviro_network_PlaceholderOidOnlySqlForQbClassWOMax;
    }

    /**
     * Gets the SQL statement to use to check for dangling beans.
     *
     * @return SQL statement to use to check for dangling beans
     */
    protected String getCheckDanglingBeanSql() {
        if (com_obviro_network_PlaceholderCheckDanglingBeanSql==null) {
            com_obviro_network_PlaceholderCheckDanglingBeanSql = createCheckDanglingBeanSql();
        }

        return com_obviro_network_PlaceholderCheckDanglingBeanSql;
    }

    /**
     * Gets the SQL statement to use to check for dangling beans when using Lock By Table.
     *
     * @return SQL statement to use to check for dangling beans when using Lock By Table
     */
    protected String getCheckDanglingBeansSql() {
        if (com_obviro_network_PlaceholderCheckDanglingBeansSql==null) {
            com_obviro_network_PlaceholderCheckDanglingBeansSql = createCheckDanglingBeansSql();
        }

        return com_obviro_network_PlaceholderCheckDanglingBeansSql;
    }

    public List<OWJDBCIndexEntry> getIndexEntries() {
        return new ArrayList<OWJDBCIndexEntry>();
    }

	public String getOriginalTableName() {
		return originalTableName;
	}
	
	public boolean isTableNameOverridden() {
		return false;
	}
}
