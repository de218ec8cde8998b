/*
 * Builds and caches, per class name, the reflection tables that both the encoder and decoder use:
 * a map from tag to tagged field, and a tag-sorted array of repeated fields. The caches are
 * static, so every instance shares them.
 */
package com.fenneza.lib.tlv;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TlvFieldRegistry {
	protected static final Map<String, HashMap<Integer, FieldEntry>> fieldMapsByClass = new HashMap<String, HashMap<Integer, FieldEntry>>();

	protected static final Map<String, FieldEntry[]> fieldArraysByClass = new HashMap<String, FieldEntry[]>();

	/**
	 * 遍历整个类的字段，包括其父类中的字段. 并且把合法的TLV字段加入到列表中
	 */
	private void collectFields(Class<?> clazz, HashMap<Integer, FieldEntry> fieldMap, List<FieldEntry> fieldList) {
		// Superclass fields are collected first, so a later field with the same tag replaces the
		// earlier map entry.
		if (clazz.getSuperclass() != null)
			collectFields(clazz.getSuperclass(), fieldMap, fieldList);
		Field[] fields = clazz.getDeclaredFields();
		for (Field field : fields) {
			// Lets reflection read and set private fields.
			field.setAccessible(true);
			TlvField annotation = field.getAnnotation(TlvField.class);
			if (annotation != null) {
				int defineTag = annotation.tag();
				FieldEntry fieldEntry = new FieldEntry(defineTag, field, annotation);
				if (annotation.repeated())
					fieldList.add(fieldEntry);
				else
					fieldMap.put(defineTag, fieldEntry);
			}
		}
	}

	protected final FieldEntry[] cacheFields(Object instance, String className, HashMap<Integer, FieldEntry> fieldMap) {
		List<FieldEntry> fieldList = new ArrayList<FieldEntry>();

		FieldEntry[] fieldEntryArray = null;

		collectFields(instance.getClass(), fieldMap, fieldList);

		// The array is cached only when non-empty, so lookups return null for classes without
		// repeated fields.
		if (fieldList.size() > 0) {
			fieldEntryArray = new FieldEntry[fieldList.size()];
			fieldList.toArray(fieldEntryArray);

			Arrays.sort(fieldEntryArray, FieldEntry.ORDER);

			fieldArraysByClass.put(className, fieldEntryArray);
		}

		// The map is stored even when empty, and its presence marks the class as already scanned.
		fieldMapsByClass.put(className, fieldMap);

		return fieldEntryArray;
	}
}
