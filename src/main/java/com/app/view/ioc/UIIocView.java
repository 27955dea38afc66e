/*
 * Assigns views to fields by name. For each name it finds a field on the target or one of its
 * superclasses, then an id resource of the same name in the app package, then the view with that
 * id under the chosen root, and sets the field to it. The varargs overload picks the root from the
 * target's type; any other type gives a null root and nothing is bound.
 */
package com.app.view.ioc;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import java.lang.reflect.Field;

/**
 * 按字段名绑定控件：每个名字既是目标对象的字段名，也是应用 R.id 中的控件 id 名。
 */
public class UIIocView {

	/**
	 * 从activity或fragment的视图中查找控件并赋给同名字段
	 */
	public static void findView(Object target, String... names) {
		View root = null;
		if (target instanceof Activity) {
			root = ((Activity) target).getWindow().getDecorView();
		} else if (target instanceof Fragment) {
			root = ((Fragment) target).getView();
		} else if (target instanceof View) {
			root = (View) target;
		}
		findView(target, names, root);
	}

	/**
	 * 从给定的根视图中查找控件并赋给同名字段
	 */
	public static void findView(Object target, String[] names, View root) {
		// A Fragment whose view is not created yet yields a null root, so the call does nothing.
		if (root == null || names == null) {
			return;
		}
		Context context = root.getContext();
		for (String name : names) {
			Field field = getField(target.getClass(), name);
			if (field == null) {
				continue;
			}
			int id = context.getResources().getIdentifier(name, "id",
					context.getPackageName());
			// getIdentifier returns 0 when no id resource has this name.
			if (id == 0) {
				continue;
			}
			View view = root.findViewById(id);
			// 找不到时保留字段原值(可先从头部视图再从页面查找)
			if (view == null) {
				continue;
			}
			try {
				field.setAccessible(true);
				field.set(target, view);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	private static Field getField(Class<?> cls, String name) {
		// Walks up the class hierarchy so private fields declared in base classes are found too,
		// stopping before Object.
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				return c.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				// 查找父类
			}
		}
		return null;
	}
}
