/*
 * Marks methods and is kept at runtime, so reflection can find it on loaded methods.
 */
package com.app.list.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Add {
}
