// Stand-in for the host's hashtable keyed by strings.
package com.obviro.runtime;

import java.util.Hashtable;

public class OWBaseHashtable<V> extends Hashtable<String, V> {

	private static final long serialVersionUID = 1L;
}
