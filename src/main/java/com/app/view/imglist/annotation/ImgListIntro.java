/*
 * Marks the item field whose value becomes the page's intro text; runtime retention lets
 * reflection find it.
 */
package com.app.view.imglist.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**    
 * 用于标示图片列表的介绍字段
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ImgListIntro {
	String name() default "";
}
