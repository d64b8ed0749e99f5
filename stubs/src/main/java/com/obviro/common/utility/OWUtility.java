// Stand-in for the host's utilities: a class made by name through its no-argument constructor, a stack trace as text.
package com.obviro.common.utility;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class OWUtility {

	private OWUtility() {
	}

	/** A new instance of the named class, loaded by the thread's class loader. */
	public static Object newInstance(final String className) throws Exception {
		final ClassLoader loader = Thread.currentThread().getContextClassLoader();
		return Class.forName(className, true, loader != null ? loader : OWUtility.class.getClassLoader())
		        .getDeclaredConstructor().newInstance();
	}

	public static String stackTraceToString(final Throwable throwable) {
		final StringWriter text = new StringWriter();
		throwable.printStackTrace(new PrintWriter(text));
		return text.toString();
	}
}
