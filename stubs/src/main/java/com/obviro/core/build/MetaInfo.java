// Stand-in for the host's build metadata annotation: the Maven coordinates a generated bean was built from.
package com.obviro.core.build;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MetaInfo {
	String groupId();

	String artifactId();

	String version();
}
