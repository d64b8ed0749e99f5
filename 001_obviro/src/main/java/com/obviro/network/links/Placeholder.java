/*
 * A persistent bean stored in table lnk_placeholder that adds almost no behaviour of its own: most
 * overrides simply delegate to OWBean. Property writes and byte reads first make sure classAttribs
 * exists by calling initUserAttribs, then hand off to the superclass. Bulk stores loop over the
 * given pairs and reuse the single-pair paths, except the old-value variant, which writes straight
 * into classAttribs. Bean metadata comes from a companion class loaded by name and cached
 * statically.
 */
package com.obviro.network.links;

import com.obviro.common.utility.OWAttributeValuePair;
import com.obviro.common.utility.OWUtility;
import com.obviro.core.bom.IOWBOMInternalUseMarker;
import com.obviro.core.build.MetaInfo;
import com.obviro.runtime.IOWBean;
import com.obviro.runtime.OWBaseBeanInfo;
import com.obviro.runtime.OWBean;
import com.obviro.runtime.OWMutatorException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@MetaInfo(artifactId="links", groupId="com.obviro", version="7.2.x-SNAPSHOT")
public class Placeholder extends OWBean implements IOWBean, Serializable {

    /**
     * Returned by getJDBCTableName, appended by getJDBCTableNames, and used as the default for
     * baseJDBCTableName.
     */
    public static final String JDBCTableName = "lnk_placeholder";

    private static OWBaseBeanInfo beaninfo = null;
    
	public Placeholder() {
		// invoke the long constructor
		this(false);
	}

    public Placeholder(boolean pIsObjectNotification) {
    	super(pIsObjectNotification);

        // Only fills in the base table name when the superclass constructor left it null, so a
        // value already set is kept.
        if (baseJDBCTableName == null) {
            baseJDBCTableName = JDBCTableName;
        }

    }

    public boolean isSecure() {
    	return false;
    }

    public void initUserAttribs() {
    	super.initUserAttribs();
	}

    public String getJDBCTableName() {
    	return JDBCTableName;
    }

    /**
     * Appends to the list the superclass returned rather than to a copy, or to a new list if that
     * was null; e.g. a superclass result of [a] yields [a, lnk_placeholder].
     */
    public ArrayList getJDBCTableNames() {
		ArrayList _superList = super.getJDBCTableNames();
		if (_superList == null)
			_superList = new ArrayList();
		_superList.add(JDBCTableName);
		return _superList;
	}

	public boolean hasOWVector() {
	    return super.hasOWVector();
	}
	
	public boolean hasOWHashtable() {
	    return super.hasOWHashtable();
	}
	
	public boolean hasOWPersistentObjects() {
	    return super.hasOWPersistentObjects();
	}
	
	public boolean hasSerialized() {
	    return super.hasSerialized();
	}
	
	public void updateKEY() {
		// The key is the handle's string form, so a handle must exist before this is called.
		OW_KEY = getHandle().toString();
	}
	
	public int getKeyType() {
    	return 0;
	}
	
	/**
	 * The create, delete and modify publish hooks all return null, so no publish payload is
	 * supplied.
	 */
	public Object getPublishCreate() {
		return null;
	}    

	public Object getPublishDelete() {
		return null;
	}    

	public Object getPublishModify() {
		return null;
	}    

	public boolean storeProperty(OWAttributeValuePair pAvp)
            throws OWMutatorException {
        return super.storeProperty(pAvp);
	}

	public boolean storeProperty(OWAttributeValuePair pAvp,
            boolean pSetOldValue, IOWBOMInternalUseMarker pMarker)
            throws OWMutatorException {
        // The three-argument form always passes pResetObject as false.
        return storeProperty(pAvp, pSetOldValue, pMarker, false);
    }
    
	public boolean storeProperty(OWAttributeValuePair pAvp,
            boolean pSetOldValue, IOWBOMInternalUseMarker pMarker,
            boolean pResetObject)
            throws OWMutatorException {
        // Lazily creates the attribute store before the superclass writes into it.
        if (classAttribs == null) {
            initUserAttribs();
        }
        return super.storeProperty(pAvp, pSetOldValue, pMarker, pResetObject);
    }

	public boolean storePropertyAsBytes(String pName, byte[] pValue, 
        boolean pSetOldValue, IOWBOMInternalUseMarker pMarker) 
        throws OWMutatorException {
        if (classAttribs == null) {
            initUserAttribs();
        }
        return super.storePropertyAsBytes(pName, pValue, pSetOldValue, pMarker);
    }

	public byte[] readPropertyAsBytes(String pName, IOWBOMInternalUseMarker pMarker) {
        // A null marker is rejected before any initialisation, so byte reads are only possible
        // with a marker.
        if (pMarker == null) {
            throw new UnsupportedOperationException();
        }
        if (classAttribs == null) {
            initUserAttribs();
        }
        return super.readPropertyAsBytes(pName, pMarker);
    }

    public void storeProperties(List pValue) throws OWMutatorException {
        // Elements must be OWAttributeValuePair or a ClassCastException stops the loop; pairs
        // before the failure stay stored, and an empty list stores nothing.
        Iterator _iter = pValue.iterator();
        while (_iter.hasNext()) {
            storeProperty((OWAttributeValuePair) _iter.next());
        }
    }
    
	public void storePropertiesWithOldValues(List pAttributeValuePairs,
	    	IOWBOMInternalUseMarker pMarker) 
	    	throws OWMutatorException {
		if (classAttribs == null) {
            initUserAttribs();
        }
        OWAttributeValuePair _avp = null;
	    Iterator _iter = pAttributeValuePairs.iterator();
	    while (_iter.hasNext()) {
	    	_avp = (OWAttributeValuePair) _iter.next();
	        // Sets both the new and the old value directly on classAttribs, bypassing
	        // storeProperty.
	        classAttribs.replaceValues(_avp.getAttributeName(), 
                _avp.getNewValue(), _avp.getOldValue(), false, pMarker);
	    }
	}
	
	public void storeProperties(List pValue, boolean pSetOldValue, 
	    	IOWBOMInternalUseMarker pMarker) 
	    	throws OWMutatorException {
        Iterator _iter = pValue.iterator();
        while (_iter.hasNext()) {
            // Each pair goes through the three-argument overload, so it gets the lazy init check
            // and pResetObject false.
            storeProperty((OWAttributeValuePair) _iter.next(), pSetOldValue, pMarker);
        }
	}
         
    public OWBaseBeanInfo getBaseBeanInfo() {
        // The cache is static and shared by every instance. Its class is the runtime class name
        // plus "Info", e.g. com.obviro.network.links.PlaceholderInfo. The first caller fixes it,
        // and a load failure surfaces as a RuntimeException carrying the stack trace text.
        if ( beaninfo == null) {
            try {
                beaninfo = (OWBaseBeanInfo) OWUtility.newInstance(getClass().getName() + "Info");
                return beaninfo;
            } catch (Exception _e) {
                throw new RuntimeException(OWUtility.stackTraceToString(_e));
            }
        }
        return beaninfo;
    }
}
