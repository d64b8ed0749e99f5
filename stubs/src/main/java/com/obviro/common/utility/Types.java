// Stand-in for the host's reflection helper on generic type arguments.
package com.obviro.common.utility;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Types {

	private Types() {
	}

	/**
	 * The type arguments of genericBase (a superclass or an interface) as the subclass fills them in (type
	 * variables where it leaves them open).
	 */
	public static Type[] resolveTypeArgumentsFor(final Class<?> genericBase, final Class<?> concreteSubclass) {
		final Type[] resolved = search(concreteSubclass, genericBase, new HashMap<TypeVariable<?>, Type>());
		if (resolved == null) {
			throw new IllegalArgumentException(concreteSubclass + " does not extend " + genericBase);
		}
		return resolved;
	}

	private static Type[] search(final Type type, final Class<?> base, final Map<TypeVariable<?>, Type> outer) {
		final Class<?> raw = classOrUpperBoundFor(type, 0);
		if (raw == null) {
			return null;
		}
		final Map<TypeVariable<?>, Type> assigned = new HashMap<TypeVariable<?>, Type>();
		final TypeVariable<?>[] variables = raw.getTypeParameters();
		for (int i = 0; i < variables.length; i++) {
			Type argument = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[i]
			        : variables[i];
			if (outer.containsKey(argument)) {
				argument = outer.get(argument);
			}
			assigned.put(variables[i], argument);
		}
		if (raw == base) {
			final Type[] resolved = new Type[variables.length];
			for (int i = 0; i < variables.length; i++) {
				resolved[i] = assigned.get(variables[i]);
			}
			return resolved;
		}
		final List<Type> supertypes = new ArrayList<Type>(Arrays.asList(raw.getGenericInterfaces()));
		if (raw.getGenericSuperclass() != null) {
			supertypes.add(0, raw.getGenericSuperclass());
		}
		for (final Type supertype : supertypes) {
			final Type[] resolved = search(supertype, base, assigned);
			if (resolved != null) {
				return resolved;
			}
		}
		return null;
	}

	/** The class of the type, or of its bound at boundIndex for a type variable or wildcard; null if none. */
	public static Class<?> classOrUpperBoundFor(final Type type, final int boundIndex) {
		if (type instanceof Class) {
			return (Class<?>) type;
		}
		if (type instanceof ParameterizedType) {
			return (Class<?>) ((ParameterizedType) type).getRawType();
		}
		if (type instanceof GenericArrayType) {
			return null;
		}
		final Type[] bounds = type instanceof TypeVariable ? ((TypeVariable<?>) type).getBounds()
		        : ((WildcardType) type).getUpperBounds();
		return boundIndex < bounds.length ? classOrUpperBoundFor(bounds[boundIndex], 0) : null;
	}
}
