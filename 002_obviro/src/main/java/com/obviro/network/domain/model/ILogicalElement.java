/*
 * Declares no members, so it serves purely as a type marker.
 */
package com.obviro.network.domain.model;

public interface ILogicalElement {
}
