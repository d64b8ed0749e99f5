package com.obviro.network;

import com.obviro.common.utility.OWAttributeValuePair;
import com.obviro.common.utility.OWOID;
import com.obviro.common.utility.OWUtility;
import com.obviro.core.beangeneration.OWJDBCIndexEntry;
import com.obviro.core.jdbchelper.IOWCustomJDBCHelper70;
import com.obviro.core.jdbchelper.OWJDBCTreeMapNode;
import com.obviro.core.jdbchelper.OWMySQLBaseJDBCHelper;
import com.obviro.runtime.IOWBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class PlaceholderMSJDBCHelper extends OWMySQLBaseJDBCHelper implements IOWCustomJDBCHelper70 {
  /**
   * The variable is used to indicate wheter the BeanGenerator should delete this file or not.
   */
  public static final boolean abstractClass=false;
  /**
   * if abstractClass is false, this indicates the table type of this class.
   */
  public static final int tableType=1;

  private String wsPlaceholder=null;

  /**
   * If the one time static initialization is done or not.
   */
  private static Boolean staticSQLInitFlag=Boolean.FALSE;

  /**
   * The max length map by attribute name.
   */
  private static TreeMap maxLenMap = new TreeMap();

  /**
   * The name of the JDBC table.
   */
  public static final String tableName="net_placeholder";

  public static final String originalTableName="net_placeholder";

  /**
   * The list of tables needed when joining in collections.
   */
  public static final String collTableName="net_placeholder_c";

  /**
   * The attribues of this bean w/ encryption.
   */
  protected static volatile java.util.ArrayList com_obviro_network_PlaceholderEncAttribList=null;

  /**
   * The attribues of this bean w/o OID.
   */
  public static java.util.ArrayList com_obviro_network_PlaceholderAttribList;

  /**
   * The attribues of this bean get more refer to method getAttribList.
   */
  public static java.util.ArrayList com_obviro_network_PlaceholderAttribListAll;

  /**
   * The attribues of this bean w/o OID w/ comma and tn for select statement.
   */
  public static String com_obviro_network_PlaceholderAttribListSelect;

  /**
   * The attribues of this bean get more refer to method getAttribListForSelect.
   */
  public static String com_obviro_network_PlaceholderAttribListSelectAll;

  /**
   * Insert statement w/ qusetion marks for the attribs by this bean.
   */
  public static String com_obviro_network_PlaceholderInsertStatement;

  /**
   * Update statement w/ oid at last w/ qusetion marks for the attribs by this bean.
   */
  public static String com_obviro_network_PlaceholderUpdateStatement;


  /** The string for locking a base MySQL table when the oid is known */
  private static String lockSQLUseOID = null;

  /** The string for locking a base MySQL table when the IN list is known */
   private static String lockSQLUseIn = null;

  /** The string for locking a base MySQL table when both must be used interleaved */
  private static String lockSQLUseChunk = null;

  /** The string for unlocking a base MySQL table when the oid is known */
  private static String unlockSQLUseOID = null;

  /** The string for unlocking a base MySQL table when the IN list is known */
  private static String unlockSQLUseIN = null;

  /** The string for unlocking a base MySQL table when both must be used interleaved */
  private static String unlockSQLUseChunk = null;

  /** The delete string for a base MySQL table when oid = ? */
  private static String deleteSQLUseOID = null;

  /** The delete string for a base MySQL table when oid in (...) */
  private static String deleteSQLUseIN = null;

  /** The delete string for a base MySQL table when interleved oid = and oid in(...) */
  private static String deleteSQLUseChunk = null;

  /** Select for Update statement for a base MySQL table when oid = ?  */
  private static String selForUpdUseOID = null;

  /** Select for Update statement for a base MySQL table when the key is used */
  private static String selForUpdUseKey = null;

  private static String selForUpdUseKeyAck = null;

  /** Select for Update statement for a base MySQL table when oid in (...)  */
  private static String selForUpdUseIN = null;

  /** Select for Update statement for a base MySQL table when interleaved oids */
  private static String selForUpdUseChunk = null;

  private static String sqlForQbOIDs = null;
  private static String oidOnlySqlForQbOIDs = null;
  private static String sqlForQbKey = null;
  private static String oidOnlySqlForQbKey = null;
  private static String sqlForQbOID = null;
  private static String oidOnlySqlForQbOID = null;
  private static String sqlForQbClass = null;
  private static String oidOnlySqlForQbClass = null;
  private static String sqlForQbClassWOMax = null;
  private static String oidOnlySqlForQbClassWOMax = null;
 private static String checkDanglingBeanSql = null;
 private static String checkDanglingBeansSql = null;

  public PlaceholderMSJDBCHelper() {
    this(768);
  }

  public PlaceholderMSJDBCHelper( boolean pInitialize) {
     super(pInitialize);
  }

  /**
   * Only the locking-type constructor sets the base table name; the boolean constructor leaves it
   * to the superclass.
   */
  public PlaceholderMSJDBCHelper(int pLockingType)  {
    super(pLockingType);
    // A name already set by the superclass constructor is kept.
    if (baseJDBCTableName == null) {
      baseJDBCTableName = tableName;
    }
  }
  /**
   * Builds the insert, update and select-all strings once per class. Every getter below calls this
   * first when the flag is false, so it must finish before any of those strings are read.
   */
  protected synchronized void initClassStaticSQL() {
    synchronized (staticSQLInitFlag) {
    // A second call returns here, so the static lists and strings are never rebuilt.
    if (staticSQLInitFlag.booleanValue()) return;
    
    // The superclass statics must exist first, because commonAttribList and
    // commonAttribListForSelect are read further down.
    if (!super.isClassStaticInitialized()){
      super.initClassStaticSQL();
    }

    OWAttributeValuePair _avp=null;
    /**
     * Populate list of attribs w/o comma and tn for select statement.
     */

    com_obviro_network_PlaceholderAttribListAll = new ArrayList(0);
    com_obviro_network_PlaceholderAttribListSelectAll="";
    com_obviro_network_PlaceholderInsertStatement="";
    com_obviro_network_PlaceholderUpdateStatement="";

	//
	// Add the oid
	//
    String _oidCol = "net_placeholder_oid";

    // The oid column is always first in AttribListAll. This is why the insert binds the oid at the
    // first placeholder and createObject reads it before the common attributes.
    _avp = new OWAttributeValuePair(_oidCol, "VARCHAR");
    com_obviro_network_PlaceholderAttribListAll.add(_avp);
    com_obviro_network_PlaceholderAttribListSelectAll = "Select "  + _oidCol ;

    // This bean has no attributes of its own, so the non-entry list and select string stay empty.
    com_obviro_network_PlaceholderAttribList = new ArrayList(0);
    com_obviro_network_PlaceholderAttribListSelect="";

    com_obviro_network_PlaceholderAttribListAll.addAll(com_obviro_network_PlaceholderAttribList);

    com_obviro_network_PlaceholderAttribListSelectAll += com_obviro_network_PlaceholderAttribListSelect;

    StringBuffer _b3=new StringBuffer(200);
    com_obviro_network_PlaceholderAttribListSelectAll += _b3.toString();
    _b3=null;

    // Common attributes follow the oid. The order of this list fixes the column order of the
    // insert and update, and setParms must bind in the same order.
    com_obviro_network_PlaceholderAttribListAll.addAll(commonAttribList);
    // The select string ends with " from " and no table name. With no own attributes it is "Select
    // net_placeholder_oid" + commonAttribListForSelect + " from ".
    com_obviro_network_PlaceholderAttribListSelectAll += commonAttribListForSelect + " from ";

    StringBuffer _insBuf=new StringBuffer(500);
    StringBuffer _updBuf=new StringBuffer(500);
    _insBuf.append("Insert into ");
    _insBuf.append(tableName);
    _insBuf.append("(");
    _updBuf.append("Update ");
    _updBuf.append(tableName);
    _updBuf.append(" Set ");
    String _seqAttribName = "net_placeholder_seq";
    String _oidAttribName = "net_placeholder_oid";
    boolean _first=true;
    // This is kept apart from _first because the update skips the oid, which is the first entry,
    // so its first column comes later in the list.
    boolean _addSeparator = false;
    // Every entry goes into the insert column list, but only entries other than seq and oid go
    // into the update. With common attributes a and b the result is "Insert into
    // net_placeholder(net_placeholder_oid, a, b)" and "Update net_placeholder Set a = ?, b = ?".
    Iterator _it = com_obviro_network_PlaceholderAttribListAll.iterator();
    while (_it.hasNext()) {
      if (_first) {
        _first=false;
      } else {
        _insBuf.append(", ");
      }
      _avp = (OWAttributeValuePair)_it.next();
      _insBuf.append(_avp.getAttributeName());
      if (!_avp.getAttributeName().equals(_seqAttribName)) {
        if (!_avp.getAttributeName().equals(_oidAttribName)){
          //Can't update seq or oid.
          if (_addSeparator){
            _updBuf.append(", ");
          }
          else{
            _addSeparator=true;
          }
          _updBuf.append(_avp.getAttributeName());
          _updBuf.append(" = ?");
        }
      }
    }

    _insBuf.append(") values (");
    _first=true;
    // One "?" per entry of AttribListAll, so the placeholder count always equals the column count.
    // For three columns this gives "values (?, ?, ?)".
    for (int i=0; i<com_obviro_network_PlaceholderAttribListAll.size(); i++){

      if (_first){
        _first=false;
      }
      else{
        _insBuf.append(", ");
      }
      _insBuf.append("?");
    }
    _insBuf.append(")");
    // The key column is tableName + "_oid", the same name as _oidAttribName, and it is always the
    // last placeholder of the update.
    _updBuf.append(" where ");
    _updBuf.append(tableName);
    _updBuf.append("_oid = ?");

    com_obviro_network_PlaceholderInsertStatement=_insBuf.toString();
    com_obviro_network_PlaceholderUpdateStatement=_updBuf.toString();
    _insBuf=null;
    _updBuf=null;

      // The flag is set only after every static string is assigned, so a reader that sees TRUE
      // gets complete statements.
      staticSQLInitFlag = Boolean.TRUE; // close
    }
  }

  public String getJDBCTableName() {
    return tableName;
  }
  public String getJDBCCollTableName() {
    return collTableName;
  }
  /**
   * A null list from the superclass becomes a new list, and this table's name is always appended
   * last.
   */
  public java.util.ArrayList getJDBCTableNames() {
    java.util.ArrayList _superList = super.getJDBCTableNames();
    if (_superList == null) {
      _superList = new java.util.ArrayList();
    }
    _superList.add(tableName);
    return _superList;
  }
  public boolean isAbstract() {
    return abstractClass;
  }
  public boolean isNoTableClass(){
    return false;
  }
  public boolean isBOMCompatible(){
    return true;
  }
  public int getTableType(){
    return tableType;
  }

  public Object createObject(java.sql.Connection pConn, IOWBean pOWBean, java.sql.ResultSet pRS, int pStartPos, boolean pRtnObj, ArrayList pToBeRetrieved, boolean pIsEntry) throws java.lang.Exception {
	// When no bean is wanted, only the oid is returned, read from column 1.
	if (!pRtnObj) {
      return new OWOID(pRS.getString(1));
	}
    
    Placeholder _aBean = null;
    if (pOWBean == null) {
      _aBean = (Placeholder) OWUtility.newInstance("com.obviro.network.Placeholder");
      // A freshly created bean is read from the start of the row, so the oid comes from column 1.
      pStartPos = 0;
    } else{
      _aBean = (Placeholder) pOWBean;
    }

    String _tmpStr = null;
    String _oid = null;
    if (pIsEntry) {
      //reset collTypes
      collTypes=null;

      _aBean.setNeedsData(this, false);
      // pStartPos is advanced onto the oid column. setCommonAttribsIntoOWBean then receives that
      // position, and the common columns follow it.
      pStartPos = pStartPos+1; 
      _oid = pRS.getString(pStartPos);

      // An existing handle is kept; a handle is created from the row only when the bean has none.
      if (_aBean.getHandle(true)==null){
          _aBean.setHandle(this, new OWOID(_oid));
        }
    }

	//
	// Set the common attrib bean
	//
	setCommonAttribsIntoOWBean(pRS, _aBean, pStartPos);


    if (pIsEntry) {
      //reset collTypes
      collTypes=null;

      // The key is refreshed from the loaded values. The bean is then marked as not new, so a
      // later save goes through the update path of setParms.
      if (_aBean.isKeyed()) {
        _aBean.updateKEY();
      }
      _aBean.setNewInstance(this, false);
    }
    return _aBean;
  }
  public String prepareInsertStatement(IOWBean pOWBean, StringBuffer pBuffer, boolean pIsEntry) throws java.sql.SQLException, java.lang.Exception {
    if( !staticSQLInitFlag ) initClassStaticSQL();
    return this.com_obviro_network_PlaceholderInsertStatement;
  }
  public String prepareUpdateStatement(IOWBean pOWBean, StringBuffer pBuffer, boolean pIsEntry) throws java.sql.SQLException, java.lang.Exception {
    if( !staticSQLInitFlag ) initClassStaticSQL();
    return this.com_obviro_network_PlaceholderUpdateStatement;
  }
  /**
   * Binds this bean's values from pCount + 1 onward and returns the last index used. When pIsEntry
   * is false nothing is bound and pCount comes back unchanged.
   */
  public int setParms(java.sql.Connection pConn, IOWBean pOWBean, java.sql.PreparedStatement pStatement, java.util.Date pDate,  String pUserID, String pSessionID, boolean pIsEntry, int pCount, Map pBindObjects, java.sql.Statement pState, StringBuffer pWSPH) throws java.sql.SQLException, java.lang.Exception {
    int _count = pCount;
    OWJDBCTreeMapNode _mapNode = null;
    Placeholder _aBean = (Placeholder) pOWBean;


	  if (pIsEntry) {
		// Only a new instance binds the oid, and it takes the first insert placeholder to match
		// the leading oid column.
		if (_aBean.isNewInstance()) {
      // new instance
			_count++;
			pStatement.setString(_count, _aBean.getHandle().getOID());
		}
		_aBean.setBinary(false, this);
		_aBean.setOWVectorEntry(false, this);
		_aBean.setOWHashtableEntry(false, this);
	  }


	  if (pIsEntry) {
		if (pOWBean.isNewInstance()){
			_count = setCommonAttribsIntoPreparedSQL(_aBean, pStatement, pDate, pUserID, pSessionID,  _count, pBindObjects, pWSPH);
		} else {
			// The update binds the common attributes first and the oid last, to match "where
			// net_placeholder_oid = ?".
			_count = setCommonAttribsForPreparedUpdateSQL(_aBean, pStatement, pDate, pUserID, pSessionID,  _count, pBindObjects, pWSPH);
			//update oid
			_count++;
			pStatement.setString(_count, _aBean.getHandle().getOID());
		}
	}

    return _count;
  }

  public boolean isClassStaticInitialized() {
    return this.staticSQLInitFlag.booleanValue();
  }
  /**
   * true returns the oid plus the common attributes; false returns this bean's own list, which is
   * empty.
   */
  public java.util.ArrayList getAttribList(boolean pEntry){
    if( !staticSQLInitFlag ) initClassStaticSQL();
    if (pEntry){
      return this.com_obviro_network_PlaceholderAttribListAll;
    }
    return this.com_obviro_network_PlaceholderAttribList;
  }
  public int getAttribsCount(boolean pEntry){
    if( !staticSQLInitFlag ) initClassStaticSQL();
    if (pEntry){
      return this.com_obviro_network_PlaceholderAttribListAll.size();
    }
    return this.com_obviro_network_PlaceholderAttribList.size();
  }
  public String getAttribListForSelect(boolean pEntry){
    if( !staticSQLInitFlag ) initClassStaticSQL();
    if (pEntry){
      return this.com_obviro_network_PlaceholderAttribListSelectAll;
    }
    return this.com_obviro_network_PlaceholderAttribListSelect;
  }

   /**
   * Gets the list of attributes that are encrypted
   *@return the list of attributes that are encrypted
   */
  public java.util.ArrayList getEncryptedAttribList() {
    // super list
    if (com_obviro_network_PlaceholderEncAttribList==null) {
      // Filled once with the superclass's encrypted attributes; this bean adds none of its own.
      // Published only once filled, so no other thread sees it empty.
      java.util.ArrayList _encAttribList = new java.util.ArrayList(10);
      synchronized(PlaceholderMSJDBCHelper.class) {
        _encAttribList.addAll(super.getEncryptedAttribList());
      }
      com_obviro_network_PlaceholderEncAttribList = _encAttribList;
    }
    return com_obviro_network_PlaceholderEncAttribList;
  }


  public static void initMaxLenMap(){
    // Runs only while the map is empty. After the first call the map holds only MAX_LEN_MAP_DUMMY.
    if (maxLenMap.size()>0) return;
    synchronized (maxLenMap){
      maxLenMap.put( MAX_LEN_MAP_DUMMY, new Integer(0));
    }
    return;
  }
  protected int getMaxLenByAttrib(String pName) {
    if (maxLenMap.size()==0) {
       initMaxLenMap();
    }
    // Every real attribute name misses the map and falls through to the superclass lookup.
    Object _maxLen = maxLenMap.get(pName);
    if ( _maxLen == null ) {
      return super.getMaxLenByAttrib(pName);
    }

    return ((Integer) _maxLen).intValue();
  }
   /**
   * The string for locking a base MySQL table when the oid is known
   * @return The string
   */
  protected String getLockByTableSQLUseOID() {
    // Each SQL string below is built once by the superclass create method and then cached in a
    // static field shared by all instances.
    if (lockSQLUseOID==null) {
      lockSQLUseOID = createLockByTableSQLUseOID();
    }
    return lockSQLUseOID;
  }

  /**
   * The string for locking a base MySQL table when the IN list is known
   * @return The string
   */
  protected String getLockByTableSQLUseIN() {
    if (lockSQLUseIn==null) {
      lockSQLUseIn = createLockByTableSQLUseIN();
    }
    return lockSQLUseIn;
  }

  /**
   * The string for locking a base MySQL table when both must be used interleaved
   * @return The string
   */
  protected String getLockByTableSQLUseChunk() {
    if (lockSQLUseChunk==null) {
      lockSQLUseChunk = createLockByTableSQLUseChunk();
    }
    return lockSQLUseChunk;
  }

  /**
   * The string for unlocking a base MySQL table when the oid is known
   * @return The string
   */
  protected String getUnLockByTableSQLUseOID() {
    if (unlockSQLUseOID==null) {
      unlockSQLUseOID = createUnLockByTableSQLUseOID();
    }
    return unlockSQLUseOID;
  }

  /**
   * The string for unlocking a base MySQL table when the IN list is known
   * @return The string
   */
  protected String getUnLockByTableSQLUseIN() {
    if (unlockSQLUseIN==null) {
      unlockSQLUseIN = createUnLockByTableSQLUseIN();
    }
    return unlockSQLUseIN;
  }

  /**
   * The string for unlocking a base MySQL table when both OIDs and INLists are used
   * @return The string
   */
  protected String getUnLockByTableSQLUseChunk() {
    if (unlockSQLUseChunk==null) {
      unlockSQLUseChunk = createUnLockByTableSQLUseChunk();
    }
    return unlockSQLUseChunk;
  }

  /**
   * The string for delete a MySQL base table when the oid is known
   * @return The string
   */
  protected String getDeleteByTableSQLUseOID() {
    if (deleteSQLUseOID==null) {
      deleteSQLUseOID = createDeleteByTableSQLUseOID();
    }
    return deleteSQLUseOID;
  }

  /**
   * The string for delete a MySQL base table when the IN list is known
   * @return The string
   */
  protected String getDeleteByTableSQLUseIN() {
    if (deleteSQLUseIN==null) {
      deleteSQLUseIN = createDeleteByTableSQLUseIN();
    }
    return deleteSQLUseIN;
  }

  /**
   * The string for delete a MySQL base table when both OIDs and INLists are used
   * @return The string
   */
  protected String getDeleteByTableSQLUseChunk() {
    if (deleteSQLUseChunk==null) {
      deleteSQLUseChunk = createDeleteByTableSQLUseChunk();
    }
    return deleteSQLUseChunk;
  }

  /**
   * The string for lockForUpdate a base MySQL table when the oid is known
   * @return The string
   */
  protected String getSelForUpdByTblUseOIDSQL() {
    if (selForUpdUseOID==null) {
      selForUpdUseOID = createSelForUpdByTblUseOIDSQL();
    }
    return selForUpdUseOID;
  }

  /**
   * The string for selectForUpdateByTables when IN List is used
   * @return The string
   */
  protected String getSelForUpdByTblUseINSQL() {
    if (selForUpdUseIN==null) {
      selForUpdUseIN = createSelForUpdByTblUseINSQL();
    }
    return selForUpdUseIN;
  }

  /**
   * The string for selectForUpdateByTables when interleaved oids are used
   * @return The string
   */
  protected String getSelForUpdByTblUseChunkSQL() {
    if (selForUpdUseChunk==null) {
      selForUpdUseChunk = createSelForUpdByTblUseChunkSQL();
    }
    return selForUpdUseChunk;
  }

  /**
   * The string for selectForUpdateByTables when the key is used
   * @return The string
   */
  protected String getSelForUpdByTblUseKeySQL() {
    if (selForUpdUseKey==null) {
      selForUpdUseKey = createSelForUpdByTblUseKeySQL();
    }
    return selForUpdUseKey;
  }

  protected String getSqlForQueryByOIDsInBatchOf100() {
    if (sqlForQbOIDs==null) {
      sqlForQbOIDs = createSqlForQueryByOIDsInBatchOf100();
    }
    return sqlForQbOIDs;
  }
  protected String getOIDSqlForQueryByOIDsInBatchOf100() {
    if (oidOnlySqlForQbOIDs==null) {
      oidOnlySqlForQbOIDs = createOIDSqlForQueryByOIDsInBatchOf100();
    }
    return oidOnlySqlForQbOIDs;
  }
  protected String getSqlForQueryByKey() {
    if (sqlForQbKey==null) {
      sqlForQbKey = createSqlForQueryByKey();
    }
    return sqlForQbKey;
  }
  protected String getOidOnlySqlForQueryByKey() {
    if (oidOnlySqlForQbKey==null) {
      oidOnlySqlForQbKey = createOidOnlySqlForQueryByKey();
    }
    return oidOnlySqlForQbKey;
  }
  protected String getSqlForQueryByOID() {
    if (sqlForQbOID==null) {
      sqlForQbOID = createSqlForQueryByOID();
    }
    return sqlForQbOID;
  }
  protected String getOidOnlySqlForQueryByOID() {
    if (oidOnlySqlForQbOID==null) {
      oidOnlySqlForQbOID = createOidOnlySqlForQueryByOID();
    }
    return oidOnlySqlForQbOID;
  }
  protected String getSqlForQueryByClass() {
    if (sqlForQbClass==null) {
      sqlForQbClass = createSqlForQueryByClass();
    }
    return sqlForQbClass;
  }
  protected String getSqlForQueryByClassWOMax() {
    if (sqlForQbClassWOMax==null) {
      sqlForQbClassWOMax = createSqlForQueryByClassWOMax();
    }
    return sqlForQbClassWOMax;
  }

  protected String getOidOnlySqlForQueryByClass() {
    if (oidOnlySqlForQbClass==null) {
      oidOnlySqlForQbClass = createOidOnlySqlForQueryByClass();
    }
    return oidOnlySqlForQbClass;
  }

  protected String getOidOnlySqlForQueryByClassWOMax() {
    if (oidOnlySqlForQbClassWOMax==null) {
      oidOnlySqlForQbClassWOMax = createOidOnlySqlForQueryByClassWOMax();
    }
    return oidOnlySqlForQbClassWOMax;
  }

  /**
   * The string for checking a base mysql table when the oid is known
   * @return The string
   */
  protected String getCheckDanglingBeanSql() {
    if (checkDanglingBeanSql==null) {
      checkDanglingBeanSql = createCheckDanglingBeanSql();
    }
    return checkDanglingBeanSql;
  }

  /**
   * The string for checking a base mysql table for several beans
   * @return The string
   */
  protected String getCheckDanglingBeansSql() {
    if (checkDanglingBeansSql==null) {
      checkDanglingBeansSql = createCheckDanglingBeansSql();
    }
    return checkDanglingBeansSql;
  }

  /**
   * This table declares no index entries, and each call returns a new empty list.
   */
  public java.util.List<OWJDBCIndexEntry> getIndexEntries(){
    return new java.util.ArrayList<>();
  }

  public String getOriginalTableName() {
    return originalTableName;
  }
  public boolean isTableNameOverridden() {
    return false;
  }
}
