// Stand-in for the host's bean generator's index entry: an index a JDBC helper declares on its table (the
// placeholder helpers declare none).
package com.obviro.core.beangeneration;

public class OWJDBCIndexEntry {
}
