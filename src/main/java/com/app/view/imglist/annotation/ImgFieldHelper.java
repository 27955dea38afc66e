/*
 * Maps each of the three image-list annotation names to the name of the field that carries it,
 * e.g. "ImgListTitle" to "title". Only the class's own declared fields are scanned.
 */
package com.app.view.imglist.annotation;

import java.lang.reflect.Field;
import java.util.HashMap;

public class ImgFieldHelper {

	/**
	 * 通过注解获取相应的字段名称（用于反射调用）
	 * 
	 * @param cls
	 * @return
	 */
	public static HashMap<String, String> getFieldByAnnotation(Class<?> cls) {
		Field[] declaredFields = cls.getDeclaredFields();
		HashMap<String, String> fieldMap = null;
		if (declaredFields != null) {
			fieldMap = new HashMap<String, String>();
			for (Field field : declaredFields) {
				// Because of the else-if chain, a field with several of these annotations is
				// recorded only under the first match. A later field with the same annotation
				// overwrites an earlier one.
				if (field.getAnnotation(ImgListIntro.class) != null) {
					fieldMap.put(ImgListIntro.class.getSimpleName(),
							field.getName());
				} else if (field.getAnnotation(ImgListTitle.class) != null) {
					fieldMap.put(ImgListTitle.class.getSimpleName(),
							field.getName());
				} else if (field.getAnnotation(ImgListUrl.class) != null) {
					fieldMap.put(ImgListUrl.class.getSimpleName(),
							field.getName());
				}
			}
		}
		return fieldMap;
	}
}
