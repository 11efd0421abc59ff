/*
 * Builds Java objects from org.json objects by reflection over a class's declared fields, in three
 * variants. decode gathers one value per declared field in declaration order and passes them all
 * to a public constructor, recursing for nested objects and list elements. decodeObject and
 * decodeObjectWithDefaultValue instead create the object with its no-argument constructor and fill
 * only JsonKey fields through setters, recursing into themselves for nested objects. The
 * default-value variant maps values whose text is "null" to an empty string or a null box.
 * convertSimple is shared by decode and decodeObject to coerce parsed numbers to the declared box
 * type.
 */
package com.taldarel.util;

import com.taldarel.annotation.JsonKey;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {

	/**
	 * Never throws: every exception is caught and printed and null is returned. Slot i of the
	 * argument array holds the value for declared field i, so the first constructor that
	 * getConstructors reports must take the declared fields in that order with matching types.
	 */
	public static Object decode(Class<?> clz, JSONObject jso) {
		Object obj = null;

		try {
			Field[] fields = clz.getDeclaredFields();
			Object[] contents = new Object[fields.length];

			for (int i = 0; i < fields.length; i++) {
				// A raw List field, with no type argument, gets null even when its key is present.
				if (fields[i].getType().equals(List.class)) {
					if (jso.has(fields[i].getName())) {
						JSONArray jsa = jso.getJSONArray(fields[i].getName());
						Type type = fields[i].getGenericType();
						if (type instanceof ParameterizedType) {
							ParameterizedType pt = (ParameterizedType) type;
							// The element type must be a plain class; a wildcard or nested generic
							// makes this cast throw, and the whole decode then returns null.
							Class genericClazz = (Class) pt.getActualTypeArguments()[0];
							List con = new ArrayList();

							for (int j = 0; j < jsa.length(); j++) {
								// Simple element types are converted to the declared box type
								// where org.json parsed another one. A List<Long> therefore holds
								// Long values.
								if (genericClazz.equals(Integer.class)
										|| genericClazz.equals(String.class)
										|| genericClazz.equals(Long.class)
										|| genericClazz.equals(Double.class)
										|| genericClazz.equals(Float.class)
										|| genericClazz.equals(Character.class)
										|| genericClazz.equals(Object.class)) {
									con.add(convertSimple(genericClazz, jsa.get(j)));
								} else {
									// Any other element type is decoded recursively; getJSONObject
									// throws if the element is not an object.
									con.add(JsonUtil.decode(genericClazz, jsa.getJSONObject(j)));
								}
							}

							contents[i] = con;
						} else
							contents[i] = null;
					} else
						contents[i] = null;
				} else if (fields[i].getType().equals((new String[0]).getClass())) {
					if (jso.has(fields[i].getName())) {
						JSONArray jsa = jso.optJSONArray(fields[i].getName());
						int size = jsa.length();
						String[] arrayStr = new String[size];
						for (int j = 0; j < size; j++)
							arrayStr[j] = jsa.optString(j);
						contents[i] = arrayStr;
					} else {
						contents[i] = null;
					}
				} else if (fields[i].getType().equals(Integer.class)
						|| fields[i].getType().equals(String.class)
						|| fields[i].getType().equals(Long.class)
						|| fields[i].getType().equals(Double.class)
						|| fields[i].getType().equals(Float.class)
						|| fields[i].getType().equals(Character.class)
						|| fields[i].getType().equals(Object.class)) {
					// opt yields null for an absent key, so missing simple fields become null
					// constructor arguments.
					contents[i] = convertSimple(fields[i].getType(), jso.opt(fields[i].getName()));
				} else {
					// Unlike simple fields, an absent or non-object key makes getJSONObject throw,
					// so decode returns null.
					contents[i] = JsonUtil.decode(fields[i].getType(),
							jso.getJSONObject(fields[i].getName()));
				}
			}

			// The array is spread into the constructor's parameters, one element per parameter.
			obj = clz.getConstructors()[0].newInstance(contents);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return obj;

	}

	/**
	 * Exceptions propagate to the caller. A field is filled only if it has JsonKey and a declared
	 * setter named "set" plus the field name ignoring case, so field userName matches setUsername
	 * as well as setUserName. Other fields keep the values the no-argument constructor gave them.
	 */
	public static Object decodeObject(Class<?> clz, JSONObject jso)
			throws Exception {
		Object obj = clz.newInstance();
		Field[] fields = clz.getDeclaredFields();
		Method[] methods = clz.getDeclaredMethods();

		for (Field field : fields) {
			if (field.isAnnotationPresent(JsonKey.class)) {
				String fieldName = field.getName();
				Method method = null;
				// The first match wins; getDeclaredMethods returns methods in no particular order,
				// so two setters whose names differ only in case can resolve either way.
				for (int i = 0; i < methods.length; i++) {
					String mn = methods[i].getName();
					if (mn.equalsIgnoreCase("set" + fieldName)) {
						method = methods[i];
						break;
					}
				}
				if (method != null) {
					if (field.getType().equals(List.class)) {
						if (jso.has(fieldName)) {
							JSONArray jsa = jso.getJSONArray(field.getName());
							Type type = field.getGenericType();
							// A raw List field is skipped and its setter is not called.
							if (type instanceof ParameterizedType) {
								ParameterizedType pt = (ParameterizedType) type;
								Class genericClazz = (Class) pt
										.getActualTypeArguments()[0];
								List con = new ArrayList();

								for (int j = 0; j < jsa.length(); j++) {
									if (genericClazz.equals(Integer.class)
											|| genericClazz.equals(String.class)
											|| genericClazz.equals(Long.class)
											|| genericClazz.equals(Double.class)
											|| genericClazz.equals(Float.class)
											|| genericClazz
													.equals(Character.class)
											|| genericClazz.equals(Object.class)) {
										con.add(convertSimple(genericClazz, jsa.get(j)));
									} else {
										con.add(decodeObject(genericClazz,
												jsa.getJSONObject(j)));
									}
								}
								method.invoke(obj, con);
							}
						}
					} else {
						// An absent key leaves the field untouched. The get methods below throw
						// JSONException on an unconvertible value, for example "count":"abc" for
						// an int field.
						if (jso.has(fieldName)) {
							Class<?> cc = field.getType();
							if (cc.equals(String.class)) {
								method.invoke(obj, jso.getString(fieldName));
							} else if (cc.equals(Integer.class) || cc.equals(int.class)) {
								method.invoke(obj, jso.getInt(fieldName));
							} else if (cc.equals(Long.class) || cc.equals(long.class)) {
								method.invoke(obj, jso.getLong(fieldName));
							} else if (cc.equals(Double.class) || cc.equals(double.class)) {
								method.invoke(obj, jso.getDouble(fieldName));
							} else if (cc.equals(Float.class) || cc.equals(float.class)) {
								// Read as double and narrowed, so precision beyond float is lost.
								method.invoke(obj,
										(float) jso.getDouble(fieldName));
							} else if (cc.equals(Boolean.class) || cc.equals(boolean.class)) {
								method.invoke(obj, jso.getBoolean(fieldName));
							} else if (cc.equals((new String[0]).getClass())) {
								// The value must be a JSON array; otherwise optJSONArray yields
								// null and the length call throws.
								JSONArray jsa = jso.optJSONArray(fieldName);
								int size = jsa.length();
								String[] arrayStr = new String[size];
								for (int j = 0; j < size; j++)
									arrayStr[j] = jsa.optString(j);
								method.invoke(obj, (Object) arrayStr);
							} else if (cc.equals((new Integer[0]).getClass())) {
								JSONArray jsa = jso.optJSONArray(fieldName);
								int size = jsa.length();
								Integer[] arrayStr = new Integer[size];
								for (int j = 0; j < size; j++)
									arrayStr[j] = jsa.optInt(j);
								method.invoke(obj, (Object) arrayStr);
							} else if (cc.equals((new Long[0]).getClass())) {
								JSONArray jsa = jso.optJSONArray(fieldName);
								int size = jsa.length();
								Long[] arrayStr = new Long[size];
								for (int j = 0; j < size; j++)
									arrayStr[j] = jsa.optLong(j);
								method.invoke(obj, (Object) arrayStr);
							} else if (cc.equals((new Float[0]).getClass())) {
								JSONArray jsa = jso.optJSONArray(fieldName);
								int size = jsa.length();
								Float[] arrayStr = new Float[size];
								for (int j = 0; j < size; j++)
									arrayStr[j] = (float) jsa.optDouble(j);
								method.invoke(obj, (Object) arrayStr);
							} else if (cc.equals((new Double[0]).getClass())) {
								JSONArray jsa = jso.optJSONArray(fieldName);
								int size = jsa.length();
								Double[] arrayStr = new Double[size];
								for (int j = 0; j < size; j++)
									arrayStr[j] = jsa.optDouble(j);
								method.invoke(obj, (Object) arrayStr);
							} else if (cc.equals((new JSONArray[0]).getClass())) {
								JSONArray jsa = jso.optJSONArray(fieldName);
								int size = jsa.length();
								JSONArray[] arrayStr = new JSONArray[size];
								for (int j = 0; j < size; j++)
									arrayStr[j] = jsa.optJSONArray(j);
								method.invoke(obj, (Object) arrayStr);
							} else {
								// Every other type is treated as a nested object; a value that is
								// not an object, including JSON null, sets the field to null.
								JSONObject child = jso.optJSONObject(fieldName);
								if (child != null) {
									method.invoke(
											obj,
											decodeObject(cc,
													jso.optJSONObject(fieldName)));
								} else {
									// The cast passes a single null argument instead of a null
									// varargs array.
									method.invoke(obj, (Object) null);
								}
							}
						}
					}
				}
			}
		}
		return obj;
	}

	/**
	 * Matches setters in the same way as decodeObject and also propagates exceptions, but its
	 * scalar branches cover box types only and it tolerates null values in nested objects and list
	 * elements.
	 */
	public static Object decodeObjectWithDefaultValue(Class<?> clz,
			JSONObject jso) throws Exception {
		Object obj = clz.newInstance();
		Field[] fields = clz.getDeclaredFields();
		Method[] methods = clz.getDeclaredMethods();

		for (Field field : fields) {
			if (field.isAnnotationPresent(JsonKey.class)) {
				String fieldName = field.getName();
				Method method = null;
				for (int i = 0; i < methods.length; i++) {
					String mn = methods[i].getName();
					if (mn.equalsIgnoreCase("set" + fieldName)) {
						method = methods[i];
						break;
					}
				}
				if (method != null) {
					if (field.getType().equals(List.class)) {
						if (jso.has(fieldName)) {
							JSONArray jsa = jso.getJSONArray(field.getName());
							Type type = field.getGenericType();
							if (type instanceof ParameterizedType) {
								ParameterizedType pt = (ParameterizedType) type;
								Class genericClazz = (Class) pt
										.getActualTypeArguments()[0];
								List con = new ArrayList();

								for (int j = 0; j < jsa.length(); j++) {
									if (genericClazz.equals(Integer.class)
											|| genericClazz.equals(String.class)
											|| genericClazz.equals(Long.class)
											|| genericClazz.equals(Double.class)
											|| genericClazz.equals(Float.class)
											|| genericClazz
													.equals(Character.class)
											|| genericClazz.equals(Object.class)) {
										// Simple elements are added as org.json parsed them,
										// without convertSimple, so a List<Long> may hold Integer
										// values and a JSON null element stays as the JSON null
										// sentinel.
										con.add(jsa.opt(j));
									} else {
										// An element that is not an object becomes a null entry
										// instead of throwing.
										JSONObject element = jsa.optJSONObject(j);
										con.add(element == null ? null : decodeObjectWithDefaultValue(
												genericClazz,
												element));
									}
								}
								method.invoke(obj, con);
							}
						}
					} else {
						if (jso.has(fieldName)) {
							Class<?> cc = field.getType();
							if (cc.equals(String.class)) {
								// optString renders JSON null as "null", so both JSON null and the
								// literal string "null" set an empty string.
								String s = jso.optString(fieldName);
								method.invoke(obj, "null".equals(s)?"":s);
							} else if (cc.equals(Integer.class)) {
								String s = jso.optString(fieldName);
								// For example "age":null sets null, while "age":"12" is parsed by
								// getInt to 12.
								method.invoke(obj, "null".equals(s)?null:jso.getInt(fieldName));
							} else if (cc.equals(Long.class)) {
								String s = jso.optString(fieldName);
								method.invoke(obj, "null".equals(s)?null:jso.getLong(fieldName));
							} else if (cc.equals(Double.class)) {
								String s = jso.optString(fieldName);
								method.invoke(obj, "null".equals(s)?null:jso.getDouble(fieldName));
							} else if (cc.equals(Float.class)) {
								String s = jso.optString(fieldName);
								method.invoke(obj, "null".equals(s)?null:(float) jso.getDouble(fieldName));
							} else if (cc.equals(Boolean.class)) {
								// optBoolean gives false for null or for a value it cannot read as
								// a boolean.
								method.invoke(obj, jso.optBoolean(fieldName));
							} else if (cc.isArray() && jso.isNull(fieldName)) {
								method.invoke(obj, (Object) null);
							} else if (cc.equals((new String[0]).getClass())) {
								JSONArray jsa = jso.optJSONArray(fieldName);
								int size = jsa.length();
								String[] arrayStr = new String[size];
								for (int j = 0; j < size; j++)
									arrayStr[j] = jsa.optString(j);
								method.invoke(obj, (Object) arrayStr);
							} else if (cc.equals((new Integer[0]).getClass())) {
								JSONArray jsa = jso.optJSONArray(fieldName);
								int size = jsa.length();
								Integer[] arrayStr = new Integer[size];
								for (int j = 0; j < size; j++)
									arrayStr[j] = jsa.optInt(j);
								method.invoke(obj, (Object) arrayStr);
							} else if (cc.equals((new Long[0]).getClass())) {
								JSONArray jsa = jso.optJSONArray(fieldName);
								int size = jsa.length();
								Long[] arrayStr = new Long[size];
								for (int j = 0; j < size; j++)
									arrayStr[j] = jsa.optLong(j);
								method.invoke(obj, (Object) arrayStr);
							} else if (cc.equals((new Float[0]).getClass())) {
								JSONArray jsa = jso.optJSONArray(fieldName);
								int size = jsa.length();
								Float[] arrayStr = new Float[size];
								for (int j = 0; j < size; j++)
									arrayStr[j] = (float) jsa.optDouble(j);
								method.invoke(obj, (Object) arrayStr);
							} else if (cc.equals((new Double[0]).getClass())) {
								JSONArray jsa = jso.optJSONArray(fieldName);
								int size = jsa.length();
								Double[] arrayStr = new Double[size];
								for (int j = 0; j < size; j++)
									arrayStr[j] = jsa.optDouble(j);
								method.invoke(obj, (Object) arrayStr);
							} else if (cc.equals((new JSONArray[0]).getClass())) {
								JSONArray jsa = jso.optJSONArray(fieldName);
								int size = jsa.length();
								JSONArray[] arrayStr = new JSONArray[size];
								for (int j = 0; j < size; j++)
									arrayStr[j] = jsa.optJSONArray(j);
								method.invoke(obj, (Object) arrayStr);
							} else {
								// A nested value that is not an object, including JSON null, sets
								// null instead of recursing.
								if (jso.optJSONObject(fieldName) != null) {
									method.invoke(
											obj,
											decodeObjectWithDefaultValue(cc,jso.optJSONObject(fieldName)));
								} else {
									method.invoke(obj, (Object) null);
								}
							}
						}
					}
				}
			}
		}
		return obj;
	}

	/**
	 * Returns a Character for a one-character string when Character is asked for, and converts a
	 * Number to Long, Double or Float when that type is asked for; everything else comes back
	 * unchanged. For example Integer 5 with Long gives 5L, while "ab" with Character stays a
	 * String.
	 */
	private static Object convertSimple(Class<?> type, Object value) {
		if (type.equals(Character.class) && value instanceof String
				&& ((String) value).length() == 1)
			return ((String) value).charAt(0);
		// Non-numbers, including null and the JSON null sentinel, are passed through as they are.
		if (!(value instanceof Number))
			return value;
		Number n = (Number) value;
		if (type.equals(Long.class))
			return n.longValue();
		if (type.equals(Double.class))
			return n.doubleValue();
		if (type.equals(Float.class))
			return n.floatValue();
		// Integer and Object targets keep the parsed number, so an Integer target given a Long
		// stays a Long.
		return value;
	}

}
