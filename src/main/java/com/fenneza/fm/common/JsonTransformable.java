/*
 * Turns a subclass instance into a JSONObject by reflection. transform first writes the fields
 * declared on the runtime class, then walks each superclass up to Object. Because a name already
 * present is skipped, the field nearest the runtime class wins when names repeat. Collection
 * fields become JSONArrays holding their scalar elements and the results of calling transform on
 * nested JsonTransformable elements.
 */
package com.fenneza.fm.common;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON转换器
 */
public abstract class JsonTransformable {

	/**
	 * Copies every non-null, non-static field declared directly on clazz into jsonObject, keyed by
	 * field name. Only strings, numbers, bytes and collections are written; other types are
	 * skipped. Private fields are read too. Any reflection or JSON error is thrown to the caller
	 * instead of leaving an incomplete object.
	 */
	private void setFieldValue(JSONObject jsonObject, Class<?> clazz) {
		try {

			for (Field field : clazz.getDeclaredFields()) {

				// 忽略静态节点
				if (Modifier.isStatic(field.getModifiers())) {
					continue;
				}

				// 如果JSON中已存在同名属性，则忽略
				if (jsonObject.has(field.getName())) {
					continue;
				}

				// Needed so that private fields can be read through reflection.
				field.setAccessible(true);
				Object fieldValue = field.get(this);
				if (fieldValue == null) {
					continue;
				}

				// 只将这些基础数据类型的节点赋予JSON即可
				if (field.getType() == String.class) {
					jsonObject.put(field.getName(), fieldValue.toString());
				} else if (field.getType() == Integer.TYPE || field.getType() == Integer.class) {
					jsonObject.put(field.getName(), ((Integer) fieldValue).intValue());
				} else if (field.getType() == Long.TYPE || field.getType() == Long.class) {
					jsonObject.put(field.getName(), ((Long) fieldValue).longValue());
				} else if (field.getType() == Double.TYPE || field.getType() == Double.class) {
					// org.json rejects NaN and infinite doubles with a JSONException, which the
					// catch below wraps.
					jsonObject.put(field.getName(), ((Double) fieldValue).doubleValue());
				} else if (field.getType() == Float.TYPE || field.getType() == Float.class) {
					jsonObject.put(field.getName(), (Float) fieldValue);
				} else if (field.getType() == Byte.TYPE || field.getType() == Byte.class) {
					jsonObject.put(field.getName(), (Byte) fieldValue);
				} else if (Collection.class.isAssignableFrom(field.getType())) {
					JSONArray jsonArray = new JSONArray();
					@SuppressWarnings("all")
					Collection<Object> tempCollection = (Collection<Object>) field.get(this);
					// Empty collections are skipped, so their key is absent from the JSON rather
					// than mapped to an empty array.
					if (tempCollection == null || tempCollection.size() <= 0) {
						continue;
					}

					Object[] arrayList = tempCollection.toArray();
					for (Object item : arrayList) {
						if (item == null) {
							continue;
						}

						if (item instanceof Integer || item instanceof Double || item instanceof Long
								|| item instanceof Byte || item instanceof Float || item instanceof String) {
							jsonArray.put(item);
						} else if (item instanceof JsonTransformable) {
							// Nested entities are converted by a recursive call; elements of other
							// types are dropped.
							jsonArray.put(((JsonTransformable) item).transform());
						}
					}
					jsonObject.put(field.getName(), jsonArray);
				}
			}

		} catch (Exception e) {
			throw new IllegalStateException("Can't write " + clazz.getName() + " as JSON", e);
		}
	}

	/**
	 * Starts at the parent of the given class and stops before Object, so the class passed in is
	 * not processed again.
	 */
	private void setSuperClassField(JSONObject jsonObject, Class<?> clazz) {
		do {
			clazz = clazz.getSuperclass();
			if (clazz == Object.class) {
				break;
			}

			setFieldValue(jsonObject, clazz);
		} while (true);
	}

	/**
	 * 将当前实体的非静态属性，转换为一个JSON对象
	 * @return 转换后的JSON对象
	 */
	public JSONObject transform() {
		JSONObject jsonObject = new JSONObject();

		// Check out 当前类包含的所有属性定义
		final Class<?> clazz = getClass();
		// Fields of the runtime class go first so that they take precedence over inherited fields
		// with the same name.
		setFieldValue(jsonObject, clazz);

		// Check out 父类中的所有属性
		setSuperClassField(jsonObject, clazz);
		return jsonObject;
	}

}
