// Stand-in for the host's marker of a domain event.
package com.obviro.common.domain;

public interface IDomainEvent {
}
