// Stand-in for the host component manager's component descriptor. The host finds the descriptors of the
// installed components through META-INF/services and builds the schema of the packages they name.
package com.obviro.core.compmgr.base;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.ServiceLoader;

public abstract class CmPropsBase {

	private final String productName;
	private final String productVersion;

	public CmPropsBase(final String productName, final String productVersion, final String instTimestamp,
	        final long lastUpdated, final String copyright, final String installLoc, final String installVersion,
	        final String installBuildNumber, final String supportedOSDescription, final String[] supportedOSs,
	        final String[] requiredApps, final String hotFixDir, final String additionalFilesDir, final boolean required,
	        final boolean oem) {
		this.productName = productName;
		this.productVersion = productVersion;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductVersion() {
		return productVersion;
	}

	public abstract String getPackageFileName();

	public abstract String getSchemaProductName();

	public abstract String getSchemaVersion();

	@SuppressWarnings("rawtypes")
	public abstract Enumeration getSchemaPackageEnum();

	/** The descriptors of the installed components. */
	public static List<CmPropsBase> installed() {
		final List<CmPropsBase> components = new ArrayList<CmPropsBase>();
		for (final CmPropsBase component : ServiceLoader.load(CmPropsBase.class)) {
			components.add(component);
		}
		return components;
	}
}
