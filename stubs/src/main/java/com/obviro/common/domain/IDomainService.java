// Stand-in for the host's marker of a domain service.
package com.obviro.common.domain;

public interface IDomainService {
}
