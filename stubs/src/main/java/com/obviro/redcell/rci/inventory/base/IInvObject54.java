// Stand-in for the host's inventory object: an entity of a type, with an OID and named properties.
package com.obviro.redcell.rci.inventory.base;

public interface IInvObject54 {
	String getOID();

	String getEntityType();

	Object readProperty(String name);

	void storeProperty(String name, Object value);
}
