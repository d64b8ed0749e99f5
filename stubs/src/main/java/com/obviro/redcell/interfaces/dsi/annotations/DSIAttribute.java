// Stand-in for the host's inventory (DSI) annotation read by the inventory layer: an attribute of an entity.
package com.obviro.redcell.interfaces.dsi.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import com.obviro.transport.attributes.DataType;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DSIAttribute {
	DataType type();

	String referenceType() default "";

	AccessType access() default AccessType.DEFAULT;
}
