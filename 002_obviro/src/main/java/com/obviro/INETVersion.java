/*
 * Version and identity constants for the network kernel component. FULL_VERSION splits into the
 * major, minor, maintenance and build parts below, and VERSION keeps only major and minor.
 */
package com.obviro;

public interface INETVersion
{
    public static final String VERSION = "NET:7.4";
    public static final String FULL_VERSION = "NET:7.4.0.207";
    public static final String VERSION_MAJOR = "7";
    public static final String VERSION_MINOR = "4";
    public static final String VERSION_MAINT = "0";
    public static final String VERSION_BUILD = "207";
    public static final String APP_CODE = "NET";
    public static final String APP_NAME = "Network Kernel";
    public static final String APP_BASEDIR = "network";
    public static final String COPYRIGHT = "Copyright 2012 Example Corp.  All Rights Reserved";
    /**
     * The schema version has build 0 rather than the release build, so it need not change with
     * every build.
     */
    public static final String DBSCHEMA_VERSION = "NET:7.4.0.0";
    public static final String PKG_FILENAME = "network.ocp";
}
