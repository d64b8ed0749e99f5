/*
 * Carries the request and reply for the learned MAC address lookup: the caller sets the port oid
 * and the row cap, and GetLearnedMACAddresses fills in the results table.
 */
package com.obviro.network.interfaces.rcequipmgr;

import com.obviro.redcell.rci.inventory.base.IInvData57;
import com.obviro.runtime.AbstractEvent;

public class GetLearnedMACAddressesEvent extends AbstractEvent {

	private static final long serialVersionUID = 1L;

	private String portOid;
	private int maxResults;
	private boolean refreshRequested;
	private IInvData57 results;

	public int getMaxResults() {
		return maxResults;
	}

	public void setMaxResults(int maxResults) {
		this.maxResults = maxResults;
	}

	public String getPortOid() {
		return portOid;
	}

	public void setPortOid(String portOid) {
		this.portOid = portOid;
	}

	public boolean isRefreshRequested() {
		return refreshRequested;
	}

	/**
	 * Returns the same field as isRefreshRequested.
	 */
	public boolean getRefreshRequested() {
		return refreshRequested;
	}

	public void setRefreshRequested(boolean refreshRequested) {
		this.refreshRequested = refreshRequested;
	}

	/**
	 * Null until a rule stores a table; it stays null for a blank port oid or a port with no
	 * entries.
	 */
	public IInvData57 getResults() {
		return results;
	}

	public void setResults(IInvData57 results) {
		this.results = results;
	}

	public GetLearnedMACAddressesEvent() {
		super();
	}

}
