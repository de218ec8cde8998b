/*
 * Serializes an object into a TlvWriter by reflection, using the per-class field tables that
 * TlvFieldRegistry builds. encode first writes the repeated fields in tag order as bare values
 * with no tag or length. It then passes each tagged field to encodeField, which writes one
 * tag-length-value entry. Lists and nested objects recurse through encode, and each list element
 * is wrapped in its own TLV under elementTag. A failing field read or write stops encoding with an
 * IllegalStateException that names the field.
 */
package com.fenneza.lib.tlv;

import android.annotation.SuppressLint;

import com.fenneza.lib.common.TlvWriter;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TlvEncoder extends TlvFieldRegistry {

	/**
	 * tag is the field's map key. A null reference value writes nothing, so that field is absent
	 * from the output.
	 */
	private void encodeField(int tag, TlvWriter tlvWriter, Object fieldHolder, Field field, TlvField annotation) {
		try {
			Class<?> clazz = field.getType();
			// A short value goes through a char cast, which keeps its 16 bits, so it uses the char
			// write.
			if (clazz.isPrimitive()) {
				if (clazz == byte.class)
					tlvWriter.write(tag, field.getByte(fieldHolder));
				else if (clazz == char.class)
					tlvWriter.write(tag, field.getChar(fieldHolder));
				else if (clazz == short.class)
					tlvWriter.write(tag, (char) field.getShort(fieldHolder));
				else if (clazz == int.class)
					tlvWriter.write(tag, field.getInt(fieldHolder));
				else if (clazz == long.class)
					tlvWriter.write(tag, field.getLong(fieldHolder));
			} else if (clazz == byte[].class) {
				// 支持Java基本类型数组类型byte[]
				byte[] value = (byte[]) field.get(fieldHolder);
				if (value != null) {
					tlvWriter.write(tag, value);
				}
			} else if (clazz == String.class) {
				// 支持字符串
				String value = (String) field.get(fieldHolder);
				if (value != null) {
					tlvWriter.write(tag, toUtf8Bytes(value));
				}
			} else if (clazz == List.class || clazz == ArrayList.class) {
				// 支持List和ArrayList等集合处理
				List<?> list = (List<?>) field.get(fieldHolder);
				if (list != null) {
					// Element TLVs are gathered in listWriter first, so the field's length covers
					// the whole list.
					TlvWriter listWriter = new TlvWriter();
					int size = list.size();
					for (int i = 0; i < size; i++) {
						Object listEntryObject = list.get(i);
						if (listEntryObject != null) {
							// Each element is encoded as a full object with its own repeated and
							// tagged fields, and a null element is skipped.
							TlvWriter writer = encode(listEntryObject);
							// The element bytes are taken out before reset, then written again
							// wrapped in a TLV tagged with elementTag().
							byte[] payload = writer.toBytes();

							writer.reset();

							// The decoder skips the element tag, so any value decodes.
							writer.write(annotation.elementTag(), payload);

							// The wrapped element is appended with the one-argument write, the
							// form encode uses for bare values, so elements sit back to back
							// inside the list value.
							listWriter.write(writer.toBytes());
						}
					}
					// annotation.tag() equals the tag parameter, because collectFields keys the
					// map by it.
					tlvWriter.write(annotation.tag(), listWriter.toBytes());
				}
			} else if (clazz == Byte.class) {
				// ========================== 基本类型的包装类型 ==================
				Byte value = (Byte) field.get(fieldHolder);
				if (value != null)
					tlvWriter.write(tag, value);
			} else if (clazz == Character.class) {
				Character value = (Character) field.get(fieldHolder);
				if (value != null)
					tlvWriter.write(tag, value);
			} else if (clazz == Short.class) {
				Short value = (Short) field.get(fieldHolder);
				if (value != null)
					tlvWriter.write(tag, (char) value.shortValue());
			} else if (clazz == Integer.class) {
				Integer value = (Integer) field.get(fieldHolder);
				if (value != null)
					tlvWriter.write(tag, value);
			} else if (clazz == Long.class) {
				Long value = (Long) field.get(fieldHolder);
				if (value != null)
					tlvWriter.write(tag, value);
			} else {
				// 非基本类型，只能default进行递归
				Object object = field.get(fieldHolder);
				if (object != null) {
					// The nested object becomes the value of one TLV, and TlvDecoder decodes that
					// byte range back into the field's instance.
					TlvWriter subtlv = encode(object);
					tlvWriter.write(annotation.tag(), subtlv.toBytes());
				}
			}
		} catch (Exception e) {
			// Any reflection or write failure ends the whole encode call, wrapped with the field
			// name.
			throw new IllegalStateException("Can't encode field " + field.getName(), e);
		}
	}
	
	/**
	 * Returns null for null, and falls back to the platform default charset if UTF-8 is
	 * unsupported.
	 */
	private static byte[] toUtf8Bytes(String str) {
        byte[] byteArray;
        try {
            byteArray = str == null ? null : str.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            byteArray = str.getBytes();
        }
        return byteArray;
    }

	/**
	 * 把对象序列化为TLV格式数据.
	 * 先按tag顺序写入不带Tag和Length的字段，再写入TLV字段。
	 *
	 * @param instance 待序列化的实例.
	 *
	 * @return 写入了序列化数据的TlvWriter
	 */
	@SuppressLint("UseSparseArrays")
	public final TlvWriter encode(Object instance) {
		String clazzName = instance.getClass().getName();
		HashMap<Integer, FieldEntry> fieldMap = fieldMapsByClass.get(clazzName);
		FieldEntry[] fieldEntryArray = fieldArraysByClass.get(clazzName);

		// A missing map means the class was never scanned. cacheFields fills fieldMap and returns
		// the sorted repeated-field array, or null when the class has no repeated fields.
		if (fieldMap == null) {
			fieldMap = new HashMap<Integer, FieldEntry>();

			fieldEntryArray = cacheFields(instance, clazzName, fieldMap);
		}

		TlvWriter tlvWriter = new TlvWriter();
		if (fieldEntryArray != null) {
			int fieldCount = fieldEntryArray.length;
			if (fieldCount > 0) {
				// 不带Tag和Length的字段
				for (int i = 0; i < fieldCount; i++) {
					// Repeated fields carry no tag or length, so the decoder must read them in the
					// same ascending tag order. Types not listed here write nothing.
					Field field = fieldEntryArray[i].field;
					try {
						// 基本类型
						Class<?> clazz = field.getType();
						if (clazz.isPrimitive()) {
							// ==================Java类型支持比较。如果是基本的数据类型
							if (clazz == byte.class)
								tlvWriter.write(field.getByte(instance));
							else if (clazz == char.class)
								tlvWriter.write(field.getChar(instance));
							else if (clazz == short.class)
								tlvWriter.write((char) field.getShort(instance));
							else if (clazz == int.class)
								tlvWriter.write(field.getInt(instance));
							else if (clazz == long.class)
								tlvWriter.write(field.getLong(instance));
						} else if (clazz == Byte.class) {
							// ========================== 基本类型的包装类型 ==================
							Byte value = (Byte) field.get(instance);
							if (value != null)
								tlvWriter.write(value);
						} else if (clazz == Character.class) {
							Character value = (Character) field.get(instance);
							if (value != null)
								tlvWriter.write(value);
						} else if (clazz == Short.class) {
							Short value = (Short) field.get(instance);
							if (value != null)
								tlvWriter.write((char) value.shortValue());
						} else if (clazz == Integer.class) {
							Integer value = (Integer) field.get(instance);
							if (value != null)
								tlvWriter.write(value);
						} else if (clazz == Long.class) {
							Long value = (Long) field.get(instance);
							if (value != null)
								tlvWriter.write(value);
						}
					} catch (Exception e) {
						throw new IllegalStateException("Can't encode field " + field.getName(), e);
					}
				}
			}
		}
		// fieldMap is non-null on both paths. HashMap order is not tag order, and the decoder
		// allows this because it looks up each tag.
		if (fieldMap != null) {
			Set<Map.Entry<Integer, FieldEntry>> sets = fieldMap.entrySet();
			if (sets != null && sets.size() > 0) {
				for (Map.Entry<Integer, FieldEntry> entry : sets) {
					FieldEntry fieldEntry = entry.getValue();
					encodeField(entry.getKey(), tlvWriter, instance, fieldEntry.field, fieldEntry.annotation);
				}
			}
		}
		// Callers take the bytes from the returned writer with toBytes(), as encodeField does.
		return tlvWriter;
	}
}
