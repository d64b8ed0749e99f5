package com.obviro;

import com.obviro.core.compmgr.base.CmPropsBase;

import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * Links OEM Module component properties.
 * 
 */
public class LNKCompProps extends CmPropsBase implements ILNKVersion {

    /**
     * Comma-separated list of package names. getSchemaPackageEnum splits it on commas without
     * trimming, so a space after a comma stays in the next name.
     */
    private static final String DBSCHEMA_PACKAGE_NAMES_STR =
        "com.obviro.network.links";

    /**
     * Specifies the product name for this component in the database schema.
     */
    private static final String DBSCHEMA_PRODUCT_NAME_STR = "links";

    /**
     * Constructs a new LNKCompProps object.
     */
    public LNKCompProps() {
        super(
            // privProductName
            APP_NAME,
            // privProductVersion
            FULL_VERSION,
            // privProductInstTimestamp
            "", 
            // Last Updated date
            0L, 
            // privProductCopyright
            COPYRIGHT, 
            // privInstallLoc
            "", 
            // privInstallVersion
            "", 
            // privInstallBuildNumber
            "", 
            // Supported Operating System Description
            "", 
            // Supported Operating Systems
            new String[] {}, 
            // Required Applications
            new String[] {}, 
            // Default Hot Fix Directory
            "",
            // Default Additional Files and Folder Directory
            "",
            // Component is required
            false,
            // Component is OEM
            false);
    }

    /**
     * Returns the installation package name of the installer component.
     * @return the installation package name of the installer component.
     */
    public String getPackageFileName() {
        return PKG_FILENAME;
    }

    /**
     * Returns the name of this product as represented in the database
     * schema.
     * @return the schema product name.
     */
    public String getSchemaProductName() {
        return DBSCHEMA_PRODUCT_NAME_STR;
    }
    
    /**
     * @return the version number of the OEM to be used to distinguish
     *          between installed database schemas.
     */
    public String getSchemaVersion() {
        return DBSCHEMA_VERSION;
    }

    /**
     * Returns an enumeration of the names of the packages containing
     * the record classes to be inspected by the db schema mod manager.
     * @return an enumeration of the names of the packages containing
     *          the record classes to be inspected by the db schema
     *          mod manager.
     */
    public Enumeration getSchemaPackageEnum() {
        if (DBSCHEMA_PACKAGE_NAMES_STR != null) {
            // The StringTokenizer is itself the Enumeration, and it yields one String per
            // comma-separated package.
            return new StringTokenizer(
                DBSCHEMA_PACKAGE_NAMES_STR, ",");
        }
        return null;
    }
}
