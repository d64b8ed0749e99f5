package com.obviro;

import com.obviro.core.compmgr.base.CmPropsBase;

import java.util.Enumeration;
import java.util.StringTokenizer;

public class NETCompProps extends CmPropsBase implements INETVersion
{
    
    //////////////////////////////
    // CONSTRUCTORS            //
    //////////////////////////////
    /**
     * Creates a new NETCompProps
     */
    public NETCompProps()
    {
        super(INETVersion.APP_NAME, INETVersion.FULL_VERSION, "", 0,
                INETVersion.COPYRIGHT, "", "", "", "", new String[0],
                new String[0], "", "", false, false);
    }
    
    public String getPackageFileName()
    {
        return PKG_FILENAME;
    }
    
    /**
     * Get the specific product name that should be used for the version of the
     * schema
     */
    public String getSchemaProductName()
    {
        return DBSCHEMA_PRODUCT_NAME_STR;
    }
    
    /**
     * Get the version of the schema
     */
    public String getSchemaVersion()
    {
        return DBSCHEMA_VERSION;
    }
    
    /**
     * Returns an enumeration over the comma-separated schema package names.
     */
    public Enumeration getSchemaPackageEnum()
    {
        // If there is a set of packages specified, set up an enumeration that
        // iterates over their names
        if (DBSCHEMA_PACKAGE_NAMES_STR != null)
        {
            // Each comma-separated name becomes one element. Adjacent commas yield no empty
            // element. The current value yields the single element "com.obviro.network".
            return new StringTokenizer(DBSCHEMA_PACKAGE_NAMES_STR, ",");
        }
        // Callers must handle null for the case where no package names are set.
        return null;
    }
    
    private static final String DBSCHEMA_PRODUCT_NAME_STR = "network";
    
    private static final String DBSCHEMA_PACKAGE_NAMES_STR = "com.obviro.network";
    
}
