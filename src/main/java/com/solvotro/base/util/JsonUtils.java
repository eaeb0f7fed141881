/*
 * Thin static wrappers around one shared Gson instance for converting between JSON text and
 * objects or lists. Exceptions from parsing propagate, except in parseJsonArraySafe, which returns
 * whatever it collected.
 */
package com.solvotro.base.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class JsonUtils {

	private static Gson gson = new Gson();
	
	public static boolean isJsonObjectString(String jsonString) {
		if (jsonString == null) return false;
		// Only checks the first and last characters: "{}" passes, but " {}" with a leading space
		// does not, and the content in between is not validated.
		if (jsonString.length() < 2) return false;

		return jsonString.startsWith("{") && jsonString.endsWith("}");
	}

	public static <T> List<T> fromJsonToList(String jsonString) {
		// The type token is List<Object>, so elements come back as Gson's generic forms (maps,
		// doubles, strings), not as instances of T.
		return gson.fromJson(jsonString, new ObjectListTypeToken().getType());
	}

	public static <T> List<T> parseJsonArray(String jsonString, Class<T> clazz) {
		List<T> data = new ArrayList<T>();
		JsonParser parser = new JsonParser();
		// Throws if the text is not a JSON array.
		JsonArray array = parser.parse(jsonString).getAsJsonArray();
		for (JsonElement element : array) {
			data.add(gson.fromJson(element, clazz));
		}
		return data;
	}

	public static <T> T fromJsonObject(String jsonString, Class<T> clazz) {
		return gson.fromJson(jsonString, clazz);
	}

	public static String toJson(Map sourceObject) {
		return gson.toJson(sourceObject);
	}

	public static String toJson(Object sourceObject) {
		return gson.toJson(sourceObject);
	}

	public static <T> List<T> fromJsonToList(String jsonString, Type type)throws JSONException {

		return gson.fromJson(jsonString, type);

	}

	public static <T> T fromJson(String jsonString, Class<T> clazz) {

		return gson.fromJson(jsonString, clazz);

	}

	public static String toJsonText(Object sourceObject) {

		return gson.toJson(sourceObject);

	}

	public static <T> T fromJson(String jsonString, Type type) {

		return gson.fromJson(jsonString, type);

	}

	/**
	 * Elements parsed before a failure stay in the returned list; on failure at the start, the
	 * list is empty.
	 */
	public static <T> List<T> parseJsonArraySafe(String jsonString, Class<T> clazz) {
		List<T> data = new ArrayList<T>();
		try {
			JsonParser parser = new JsonParser();
			JsonArray array = parser.parse(jsonString).getAsJsonArray();
			for (JsonElement element : array) {
				data.add(gson.fromJson(element, clazz));
			}
		}
		catch (Exception e) {
		}
		return data;
	}

	public static String toJsonArray(List<String> items) {

		// A null or empty list yields an empty string rather than "[]".
		if (items == null || items.size() == 0) return "";
		Type type = new StringListTypeToken().getType();
		
		return gson.toJson(items, type);
		
	}

	public JsonUtils() {

	}
	
}
