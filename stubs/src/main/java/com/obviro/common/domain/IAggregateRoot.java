// Stand-in for the host's marker of an aggregate root.
package com.obviro.common.domain;

public interface IAggregateRoot<T> {
}
