/*
 * Reads a field's value by name through reflection, starting at the object's runtime class.
 */
package com.app.adapter;

import java.lang.reflect.Field;

/**
 * 反射取字段值
 */
public class ClassUtils {

	/**
	 * 对象o（含父类）中名为name的字段的值，找不到时返回null
	 */
	public static Object getFieldVal(String name, Object o) {
		Class<?> cla = o.getClass();
		while (cla != null) {
			try {
				Field field = cla.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(o);
			} catch (NoSuchFieldException e) {
				// Not declared at this level, so try the parent; Object's parent is null, which
				// ends the loop with null.
				cla = cla.getSuperclass();
			} catch (IllegalAccessException e) {
				return null;
			}
		}
		return null;
	}
}
