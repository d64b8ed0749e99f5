// Stand-in for the host's inventory (DSI) annotation read by the inventory layer: the attributes and filter a list of the entity shows by default.
package com.obviro.redcell.interfaces.dsi.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DSIDefaultPresentation {
	String[] attrs();

	String filter() default "";
}
