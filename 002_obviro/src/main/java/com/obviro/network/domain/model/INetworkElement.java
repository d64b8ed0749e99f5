/*
 * Empty marker interface with no members; the Device entity implements it.
 */
package com.obviro.network.domain.model;

public interface INetworkElement {
}
