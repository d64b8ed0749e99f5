// Stand-in for the host's JDBC tree-map node: the generated helpers declare one while binding; nothing is put in it.
package com.obviro.core.jdbchelper;

public class OWJDBCTreeMapNode {
}
