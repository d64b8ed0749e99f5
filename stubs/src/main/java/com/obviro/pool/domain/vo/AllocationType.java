// Stand-in for the host pool's allocation kind: what an allocation does with the value.
package com.obviro.pool.domain.vo;

public enum AllocationType {
	ALLOCATE
}
