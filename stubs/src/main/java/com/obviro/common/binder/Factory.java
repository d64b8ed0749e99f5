// Stand-in for the host's binder: hands out the class bound to a type (and name), or builds an unbound
// concrete class, filling @Inject constructors and fields from itself. The host's own services are
// provided here too.
package com.obviro.common.binder;

import com.obviro.common.domain.IClosablePersistenceContext;
import com.obviro.common.domain.IEventPublisher;
import com.obviro.common.domain.IPersistenceContext;
import com.obviro.common.domain.IUnitOfWork;
import com.obviro.core.persistence.hibernate.HibernateUnitOfWork;
import com.obviro.core.persistence.hibernate.PersistenceManager;
import com.obviro.pool.PoolStore;
import com.obviro.pool.interfaces.IAllocationService;
import com.obviro.pool.interfaces.ISubnetService;
import com.obviro.redcell.rci.task.ITaskMgr57;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import org.hibernate.Session;

public final class Factory {

	private static final Map<String, Class<?>> BINDINGS = new ConcurrentHashMap<String, Class<?>>();
	private static final Map<Class<?>, Supplier<?>> PROVIDERS = new ConcurrentHashMap<Class<?>, Supplier<?>>();

	static {
		provide(Session.class, PersistenceManager::currentSession);
		provide(IUnitOfWork.class, HibernateUnitOfWork::new);
		provide(IPersistenceContext.class, HibernateUnitOfWork::new);
		provide(IClosablePersistenceContext.class, HibernateUnitOfWork::new);
		provide(IEventPublisher.class, IEventPublisher.Synchronous::new);
		provide(ISubnetService.class, PoolStore::new);
		provide(IAllocationService.class, PoolStore::new);
		provide(ITaskMgr57.class, ITaskMgr57.Synchronous::new);
	}

	private Factory() {
	}

	public static void loadModules(final IModule[] modules) {
		for (final IModule module : modules) {
			module.load();
		}
	}

	static void bind(final Class<?> type, final String name, final Class<?> implementation) {
		BINDINGS.put(key(type, name), implementation);
	}

	/** The host's own service for a type, made by the supplier at each call. */
	public static <T> void provide(final Class<T> type, final Supplier<? extends T> supplier) {
		PROVIDERS.put(type, supplier);
	}

	/** The classes bound to a type, under any name. */
	public static List<Class<?>> boundTo(final Class<?> type) {
		final List<Class<?>> classes = new ArrayList<Class<?>>();
		for (final Map.Entry<String, Class<?>> binding : BINDINGS.entrySet()) {
			if (binding.getKey().equals(type.getName()) || binding.getKey().startsWith(type.getName() + "#")) {
				classes.add(binding.getValue());
			}
		}
		return classes;
	}

	public static <T> T getInstance(final Class<T> type) {
		return getInstance(type, null);
	}

	@SuppressWarnings("unchecked")
	public static <T> T getInstance(final Class<T> type, final String name) {
		final Supplier<?> provider = PROVIDERS.get(type);
		if (provider != null && name == null) {
			return (T) provider.get();
		}
		Class<?> implementation = BINDINGS.get(key(type, name));
		if (implementation == null) {
			if (name != null || type.isInterface() || Modifier.isAbstract(type.getModifiers())) {
				throw new ConfigurationException("Nothing is bound to " + key(type, name));
			}
			implementation = type;
		}
		return (T) build(implementation);
	}

	/** The class bound to the type under the name; ConfigurationException when there is none. */
	public static <T> T getNamedInstance(final Class<T> type, final String name) {
		return getInstance(type, name);
	}

	private static String key(final Class<?> type, final String name) {
		return name == null ? type.getName() : type.getName() + "#" + name;
	}

	private static Object build(final Class<?> implementation) {
		try {
			Constructor<?> constructor = null;
			for (final Constructor<?> candidate : implementation.getDeclaredConstructors()) {
				if (candidate.isAnnotationPresent(Inject.class)) {
					constructor = candidate;
				}
			}
			if (constructor == null) {
				constructor = implementation.getDeclaredConstructor();
			}
			constructor.setAccessible(true);
			final Class<?>[] parameterTypes = constructor.getParameterTypes();
			final Object[] arguments = new Object[parameterTypes.length];
			for (int i = 0; i < arguments.length; i++) {
				arguments[i] = getInstance(parameterTypes[i]);
			}
			final Object instance = constructor.newInstance(arguments);
			for (Class<?> c = implementation; c != null && c != Object.class; c = c.getSuperclass()) {
				for (final Field field : c.getDeclaredFields()) {
					if (field.isAnnotationPresent(Inject.class)) {
						field.setAccessible(true);
						field.set(instance, getInstance(field.getType()));
					}
				}
			}
			return instance;
		} catch (final ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot build " + implementation.getName(), e);
		}
	}
}
