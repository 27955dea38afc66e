/*
 * Marks the item field holding each page's image path; runtime retention lets reflection find it.
 */
package com.app.view.imglist.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**    
 * 用于标识图片列表当前位置的图片路径
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ImgListUrl {
	String name() default "";
}
