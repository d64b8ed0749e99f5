// Stand-in for the host's rule engine client: runs a rule, named by its class, with an event.
package com.obviro.core.ejb.ruleengine;

public interface IOWRuleEngineClient {
	void callRule(String ruleClassName, Object event) throws Exception;
}
