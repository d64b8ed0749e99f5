// Stand-in for the host's on-delete annotation. The stand-in's schema gives every foreign key
// "on delete cascade" (see HostDialect), so nothing reads it.
package com.obviro.core.persistence;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.METHOD })
public @interface OnDelete {
	OnDeleteAction value();
}
