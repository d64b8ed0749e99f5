// Stand-in for the host's scheduler helper: a schedule (a bean proxy) holds the rule name, the event
// (parameter set), a description and an action; fire() is the scheduler running the schedule's rule now.
package com.obviro.redcell.scheduler;

import com.obviro.legacy.redcell.common.util.RCBeanProxy;
import com.obviro.legacy.redcell.common.util.RedCellRuleEngineUtil;
import com.obviro.runtime.AbstractEvent;

public final class RCSchedulerUtil {

	private static final String EVENT = "Event";
	private static final String DESCRIPTION = "Description";
	private static final String RULE_NAME = "RuleName";
	private static final String ACTION = "Action";

	private RCSchedulerUtil() {
	}

	/** A new schedule, not saved yet. */
	public static RCBeanProxy newSchedule() {
		return new RCBeanProxy("RedCell.Config.Schedule");
	}

	public static Object getEvent(final RCBeanProxy schedule) {
		return schedule.get(EVENT);
	}

	public static void setEvent(final RCBeanProxy schedule, final AbstractEvent event) {
		schedule.set(EVENT, event);
	}

	public static String getDescription(final RCBeanProxy schedule) {
		return schedule.getAsString(DESCRIPTION);
	}

	public static void setDescription(final RCBeanProxy schedule, final String description) {
		schedule.set(DESCRIPTION, description);
	}

	public static void setRuleName(final RCBeanProxy schedule, final String ruleName) {
		schedule.set(RULE_NAME, ruleName);
	}

	public static void setAction(final RCBeanProxy schedule, final int action) {
		schedule.set(ACTION, action);
	}

	/** Runs the schedule's rule with its event, as the scheduler does when the schedule is due; returns the event. */
	public static Object fire(final RCBeanProxy schedule) throws Exception {
		final Object event = getEvent(schedule);
		final String ruleName = schedule.getAsString(RULE_NAME);
		if (ruleName == null || event == null) {
			throw new IllegalStateException("The schedule " + schedule + " has no rule or no event");
		}
		RedCellRuleEngineUtil.callRule(ruleName, event);
		return event;
	}
}
