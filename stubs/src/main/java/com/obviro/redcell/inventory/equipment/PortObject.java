// Stand-in for the host's port object: a port with its bandwidth attributes (text), the form in which the
// inventory hands out ports.
package com.obviro.redcell.inventory.equipment;

import RedCell.Config.Port;

public class PortObject extends Port {

	private static final long serialVersionUID = 1L;

	public String getAdministrativeState() {
		return text("AdministrativeState");
	}

	public String getSpeed() {
		return text("Speed");
	}

	public String getIngressBandwidth() {
		return text("IngressBandwidth");
	}

	public void setIngressBandwidth(final String bandwidth) {
		set("IngressBandwidth", bandwidth);
	}

	public String getEgressBandwidth() {
		return text("EgressBandwidth");
	}

	public void setEgressBandwidth(final String bandwidth) {
		set("EgressBandwidth", bandwidth);
	}

	/** How the ingress bandwidth was set (e.g. UNCONFIGURED, TRUNKAGGREGATION). */
	public String getIngressBWCalcCode() {
		return text("IngressBWCalc");
	}

	public void setIngressBWCalc(final String code) {
		set("IngressBWCalc", code);
	}

	public String getEgressBWCalcCode() {
		return text("EgressBWCalc");
	}

	public void setEgressBWCalc(final String code) {
		set("EgressBWCalc", code);
	}
}
