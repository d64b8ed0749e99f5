/*
 * Empty marker interface with no members; TransparentBridgingEntry implements it to be typed as
 * one.
 */
package com.obviro.network.domain.model;

public interface IHostedService {
}
