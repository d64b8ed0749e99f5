package com.obviro;

/**
 * OEM Module Interface. Contains the component version information.
 * 
 */
public interface ILNKVersion {

    /**
     * The component version.
     */
    String VERSION = "LNK:7.4";

    /**
     * The full component version identifier, including build number.
     */
    String FULL_VERSION = "LNK:7.4.0.105";

    /**
     * The component major version.
     */
    String VERSION_MAJOR = "7";

    /**
     * The component minor version.
     */
    String VERSION_MINOR = "4";

    /**
     * The component maintenance version.
     */
    String VERSION_MAINT = "0";

    /**
     * The product build number.
     */
    String VERSION_BUILD = "105";

    /**
     * Abbreviated Product/Component identification code.
     */
    String APP_CODE = "LNK";

    /**
     * Long Product/Component name.
     */
    String APP_NAME = "Links";

    /**
     * Application Installation Directory name. Should be all lowercase
     * (no spaces).
     */
    String APP_BASEDIR = "links";

    /**
     * Product or component copyright.
     */
    String COPYRIGHT = "Copyright 2012 Example Corp."
        + "  All Rights Reserved";

    /**
     * Database SCHEMA Version. Should be used to reflect the current
     * database scheme.
     */
    String DBSCHEMA_VERSION = "LNK:7.4.0.0";
    
    /**
     * Installation package file name.
     */
    String PKG_FILENAME = "links.ocp";
}
