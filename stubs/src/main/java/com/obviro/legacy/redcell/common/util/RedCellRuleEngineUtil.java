// Stand-in for the host's rule engine: runs a rule, named by its class, with its event in the caller's thread
// as a unit of work of its own (the thread's transaction is committed after the rule and the session cleared,
// or rolled back when the rule fails); the results come back in the event. Of the host's own rules, the two
// whose answers the forms read (GetProxysFromOIDs, RCGetEquipmentByGroupName) answer from the inventory; any
// other host rule is not rebuilt: the call is written to the job log.
package com.obviro.legacy.redcell.common.util;

import RedCell.GetProxysFromOIDsParamSet;

import com.obviro.common.binder.Factory;
import com.obviro.common.utility.OWOID;
import com.obviro.core.job.Job;
import com.obviro.core.job.Jobs;
import com.obviro.core.persistence.hibernate.PersistenceManager;
import com.obviro.redcell.inventory.base.InvObject;
import com.obviro.redcell.inventory.base.Inventory;
import com.obviro.redcell.inventory.group.RCGetEquipmentByGroupNameParamSet;
import com.obviro.redcell.inventory.group.RCGroupFilterUtil;
import com.obviro.runtime.AbstractRule;
import com.obviro.runtime.OWSet;

import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public final class RedCellRuleEngineUtil {

	private static final String GET_PROXYS = "RedCell.GetProxysFromOIDs";
	private static final String EQUIPMENT_BY_GROUP = "com.obviro.redcell.inventory.group.RCGetEquipmentByGroupName";

	private RedCellRuleEngineUtil() {
	}

	/** Builds the rule class through Factory and runs it with the event; a class not here is a host rule. */
	@SuppressWarnings("unchecked")
	public static void callRule(final String ruleName, final Object paramSet) throws Exception {
		final Class<?> ruleClass;
		try {
			ruleClass = Class.forName(ruleName);
		} catch (final ClassNotFoundException e) {
			hostRule(ruleName, paramSet);
			return;
		}
		final AbstractRule<Object> rule = (AbstractRule<Object>) Factory.getInstance(ruleClass);
		if (!rule.getParamType().isInstance(paramSet)) {
			throw new IllegalArgumentException(ruleName + " runs with a " + rule.getParamType().getName() + ", not with "
			        + paramSet);
		}
		try {
			rule.runRule(paramSet);
			PersistenceManager.commit();
			PersistenceManager.currentSession().clear();
		} catch (final Exception e) {
			PersistenceManager.rollback();
			throw e;
		}
	}

	/**
	 * The host calling a rule: builds the event class (by default the one the rule runs with), sets its
	 * properties by name (through a setter, else the field; the text is converted to the property's type, a
	 * collection from a comma-separated list), runs the rule and returns the event.
	 */
	public static Object run(final String ruleClassName, final String eventClassName, final Map<String, String> properties)
	        throws Exception {
		final Class<?> eventClass = eventClassName != null ? Class.forName(eventClassName)
		        : ((AbstractRule<?>) Factory.getInstance(Class.forName(ruleClassName))).getParamType();
		final Object event = eventClass.getDeclaredConstructor().newInstance();
		for (final Map.Entry<String, String> property : properties.entrySet()) {
			set(event, property.getKey(), property.getValue());
		}
		callRule(ruleClassName, event);
		return event;
	}

	private static void hostRule(final String ruleName, final Object paramSet) {
		if (GET_PROXYS.equals(ruleName)) {
			final GetProxysFromOIDsParamSet params = (GetProxysFromOIDsParamSet) paramSet;
			params.setRCProxys(RCBeanProxyUtil.getProxysByOIDs(params.getRCOIDs()));
		} else if (EQUIPMENT_BY_GROUP.equals(ruleName)) {
			final RCGetEquipmentByGroupNameParamSet params = (RCGetEquipmentByGroupNameParamSet) paramSet;
			final List<String> groups = new ArrayList<String>();
			for (final InvObject group : Inventory.objects(RCBeanProxyUtil.GROUP)) {
				if (params.getGroupName() != null
				        && params.getGroupName().equals(group.readProperty(Inventory.PREFIX + RCBeanProxyUtil.GROUP + "_Name"))) {
					groups.add(group.getOID());
				}
			}
			final OWSet<OWOID> equipment = new OWSet<OWOID>(OWOID.class);
			equipment.addAll(new RCGroupFilterUtil().getEquipmentOidsForGroupOids(groups, 0, false, null, null));
			params.getEquipment().addAll(RCBeanProxyUtil.getProxysByOIDs(equipment));
		} else {
			final Job current = Jobs.getJob();
			final Job job = current != null ? current : Jobs.create("rule", ruleName);
			job.info("rule.hostRuleNotRebuilt", 1, new Object[] { ruleName, String.valueOf(paramSet) });
			if (current == null) {
				job.close();
			}
		}
	}

	private static void set(final Object bean, final String name, final String text) throws ReflectiveOperationException {
		final String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
		for (final Method method : bean.getClass().getMethods()) {
			if (method.getName().equals(setter) && method.getParameterCount() == 1) {
				method.invoke(bean, convert(text, method.getGenericParameterTypes()[0]));
				return;
			}
		}
		for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
			try {
				final Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				field.set(bean, convert(text, field.getGenericType()));
				return;
			} catch (final NoSuchFieldException e) {
				// the field may be a superclass's
			}
		}
		throw new IllegalArgumentException(bean.getClass().getName() + " has no property " + name);
	}

	/** Text as a value of the type: a collection from a comma-separated list, else through valueOf or a constructor. */
	private static Object convert(final String text, final Type type) throws ReflectiveOperationException {
		final Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
		if (Collection.class.isAssignableFrom(raw)) {
			final Type element = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0]
			        : String.class;
			final Class<?> elementClass = element instanceof Class ? (Class<?>) element : String.class;
			final Collection<Object> values;
			if (raw.isAssignableFrom(OWSet.class)) {
				values = new OWSet<Object>(elementClass);
			} else if (raw.isAssignableFrom(LinkedHashSet.class)) {
				values = new LinkedHashSet<Object>();
			} else {
				throw new IllegalArgumentException("A " + raw.getName() + " cannot be given as text");
			}
			for (final String part : text.split(",")) {
				if (!part.isBlank()) {
					values.add(convert(part.trim(), elementClass));
				}
			}
			return values;
		}
		final Class<?> boxed = MethodType.methodType(raw).wrap().returnType();
		if (boxed == String.class || boxed == Object.class) {
			return text;
		}
		try {
			return boxed.getMethod("valueOf", String.class).invoke(null, text.trim());
		} catch (final NoSuchMethodException e) {
			return boxed.getConstructor(String.class).newInstance(text.trim());
		}
	}
}
