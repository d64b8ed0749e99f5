// Stand-in for the host's attribute data types.
package com.obviro.transport.attributes;

public enum DataType {
	OWOID, STRING, CODED_VALUE, INT
}
