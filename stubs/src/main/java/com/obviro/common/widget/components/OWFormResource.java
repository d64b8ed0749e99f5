// Stand-in for the host's form resources: texts by key from the resource bundles named after the form's
// classes (e.g. <form class>.properties beside it), the key itself when none has it.
package com.obviro.common.widget.components;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class OWFormResource {

	private final List<ResourceBundle> bundles = new ArrayList<ResourceBundle>();

	/** The bundles of the form's class and of its superclasses up to the host's form panel, nearest first. */
	OWFormResource(final Class<?> formClass) {
		for (Class<?> type = formClass; type != null && type != OWFCParentPanel.class; type = type.getSuperclass()) {
			try {
				bundles.add(ResourceBundle.getBundle(type.getName(), Locale.getDefault(), type.getClassLoader()));
			} catch (final MissingResourceException e) {
				// no texts for this class
			}
		}
	}

	/** The text of the key, or the key when no bundle has it. */
	public String getStringRKOE(final String key) {
		for (final ResourceBundle bundle : bundles) {
			if (bundle.containsKey(key)) {
				return bundle.getString(key);
			}
		}
		return key;
	}
}
