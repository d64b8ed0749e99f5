// Stand-in for the host's bean info contract: what a bean's info class (loaded by the bean's name + "Info") tells of
// the bean's attributes.
package com.obviro.runtime;

import java.util.Set;

public abstract class OWBaseBeanInfo {

	public abstract void initTypes();

	/** True if the bean has an attribute of that name holding a single plain value. */
	public abstract boolean isSimple(String pName);

	/** True if the bean has an attribute of that name holding another bean it contains. */
	public abstract boolean isContained(String pName);

	/** The element type of a collection attribute of that name, or null. */
	public abstract String getElementType(String pName);

	@SuppressWarnings("rawtypes")
	public abstract Set getEncryptedAttribs();
}
