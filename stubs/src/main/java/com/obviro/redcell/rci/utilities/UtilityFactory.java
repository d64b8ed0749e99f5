// Stand-in for the host's utility factory: the client utilities, here the rule engine (RedCellRuleEngineUtil).
package com.obviro.redcell.rci.utilities;

import com.obviro.core.ejb.ruleengine.IOWRuleEngineClient;
import com.obviro.legacy.redcell.common.util.RedCellRuleEngineUtil;

public final class UtilityFactory {

	private static final UtilityFactory OWARE = new UtilityFactory();

	private UtilityFactory() {
	}

	public static UtilityFactory getOwareUtility() {
		return OWARE;
	}

	public IOWRuleEngineClient getRuleEngine() {
		return RedCellRuleEngineUtil::callRule;
	}
}
