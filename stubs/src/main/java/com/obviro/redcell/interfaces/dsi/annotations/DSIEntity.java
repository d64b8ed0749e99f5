// Stand-in for the host's inventory (DSI) annotation read by the inventory layer: the inventory entity type of a class and its inventory object class.
package com.obviro.redcell.interfaces.dsi.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DSIEntity {
	String entityType();

	String objectClass();

	EntityProp[] props() default {};
}
