/*
 * Reads a property through its public no-argument getter found by name, e.g. "userName" calls
 * getUserName().
 */
package com.app.common;

import java.lang.reflect.Method;

/**
 * 反射工具
 */
public class AppReflectUtil {

	/**
	 * 调用字段的get方法，返回其值的字符串；取不到时返回null
	 */
	public static String invokeFieldGetMethod(Object object, String fieldName) {
		try {
			String name = "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
			Method method = object.getClass().getMethod(name);
			Object value = method.invoke(object);
			return value == null ? null : value.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
