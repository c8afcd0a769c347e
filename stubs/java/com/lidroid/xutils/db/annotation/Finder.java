// Stand-in for the xUtils library (not served): a List field filled on find with the rows of its
// element type whose targetColumn equals this entity's valueColumn.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Finder {
	/** Column of this entity whose value is matched. */
	String valueColumn();

	/** Column of the element type that must equal that value. */
	String targetColumn();
}
