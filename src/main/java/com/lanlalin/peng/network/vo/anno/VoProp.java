/*
 * Runtime-retained annotation, readable by reflection, that describes one property: its text, an
 * escape flag, whether it is optional, a default as text, and a collection's element type.
 */
package com.lanlalin.peng.network.vo.anno;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注数据字段的注解
 * 
 * 在字段进行自定议
 * 
 * 可设置 1.是否不检验接口，默认是false 2.是否可选，默认是false 3.描述,通常是中文 4.默认值，给简单类型使用
 * 5.子类型，给list，set，集合类型使用，表明里面的子类型
 * 
 */

@Target({ ElementType.FIELD, ElementType.METHOD, ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface VoProp {

	String desc() default "";

	boolean escape() default false;

	boolean optional() default false;

	String defValue() default "";

	// Holds a type name as a string, for example "Resp" or "String" in PengCombined.
	String subItemType() default "";
}
