// Stand-in for the xUtils library (not served): names the SQLite table of an entity class.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
	/** Table name; empty means the simple class name. */
	String name() default "";

	/** SQL run once, right after the table is created. */
	String execAfterTableCreated() default "";
}
