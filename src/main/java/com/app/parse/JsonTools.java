/*
 * Converts between objects and JSON with one shared Gson instance, including lists whose element
 * class is passed in explicitly.
 */
package com.app.parse;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * JSON与对象互转
 */
public class JsonTools {
	private static final Gson gson = new Gson();

	/**
	 * 对象转JSON，含父类字段、嵌套对象和列表
	 */
	public static String getJsonString(Object object) {
		return gson.toJson(object);
	}

	public static <T> T getBean(String json, Class<T> cla) {
		return gson.fromJson(json, cla);
	}

	public static <T> List<T> getBeanList(String json, Class<T> cla) {
		List<T> list = new ArrayList<T>();
		// The input must be a JSON array at the top level. Each element is converted with cla,
		// which works around the loss of T at run time.
		JsonArray array = JsonParser.parseString(json).getAsJsonArray();
		for (JsonElement element : array) {
			list.add(gson.fromJson(element, cla));
		}
		return list;
	}
}
