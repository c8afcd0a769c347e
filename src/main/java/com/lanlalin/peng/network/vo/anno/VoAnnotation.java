/*
 * Runtime-retained annotation that gives a data class a description and the module it belongs to;
 * both values are required because neither has a default.
 */
package com.lanlalin.peng.network.vo.anno;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注数据bean的注解
 * 
 * 在类进行自定义,有两个参数: 1.描述,通常是中文 2.属于哪个模块,中文表明
 * 
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface VoAnnotation {
	String module();

	String desc();
}
