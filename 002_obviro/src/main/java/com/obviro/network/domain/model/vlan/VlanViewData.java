package com.obviro.network.domain.model.vlan;

import com.google.common.collect.Lists;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class VlanViewData {
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	private long id;
	
	@Column
	String[] vlanOids;

	public long getId() {
		return id;
	}

	/**
	 * Returns a fresh list, so edits to it do not change the stored array.
	 */
	public List<String> getVlanOids() {
		return Lists.newArrayList(vlanOids);
	}

	/**
	 * Copies into a new array sized to the list; an empty list stores an empty array.
	 */
	public void setVlanOids(List<String> vlanOids) {
		this.vlanOids = vlanOids.toArray(new String[vlanOids.size()]);
	}
	
}
