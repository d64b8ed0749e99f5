// Stand-in for the host's bean info base: the attribute types a generated info declares in initTypes(), and the
// answers drawn from them. The base bean declares no attribute.
package com.obviro.runtime;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class OWBeanInfo extends OWBaseBeanInfo {

	/** The declared attributes: name to type. */
	protected final Map<String, Class<?>> types = new HashMap<String, Class<?>>();
	/** The declared attributes stored encrypted. */
	protected final Set<String> encrypted = new HashSet<String>();
	private boolean typesInitialized;

	@Override
	public void initTypes() {
		// the base bean declares no attribute
	}

	private Class<?> type(final String pName) {
		synchronized (types) {
			if (!typesInitialized) {
				typesInitialized = true;
				initTypes();
			}
			return types.get(pName);
		}
	}

	@Override
	public boolean isSimple(final String pName) {
		final Class<?> type = type(pName);
		return type != null && !Collection.class.isAssignableFrom(type) && !Map.class.isAssignableFrom(type)
		        && !type.isArray() && !OWBean.class.isAssignableFrom(type);
	}

	@Override
	public boolean isContained(final String pName) {
		final Class<?> type = type(pName);
		return type != null && OWBean.class.isAssignableFrom(type);
	}

	@Override
	public String getElementType(final String pName) {
		final Class<?> type = type(pName);
		return type != null && type.isArray() ? type.getComponentType().getName() : null;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public Set getEncryptedAttribs() {
		type(null);
		return encrypted;
	}
}
