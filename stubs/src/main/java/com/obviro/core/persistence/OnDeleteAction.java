// Stand-in for the host's action on delete of a referenced row.
package com.obviro.core.persistence;

public enum OnDeleteAction {
	NO_ACTION, CASCADE
}
