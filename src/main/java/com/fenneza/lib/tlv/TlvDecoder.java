package com.fenneza.lib.tlv;

import android.annotation.SuppressLint;

import com.fenneza.lib.common.BytesConverter;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TlvDecoder extends TlvFieldRegistry {

	/**
	 * 解析单个字段.
	 *
	 * @return 定长类型读取的字节数，其他类型返回0
	 */
	private int decodeField(int offset, byte[] data, int length, Object fieldHolder, Field field) {
		try {
			Class<?> clazz = field.getType();
			// Fixed-size types ignore length and return their byte width, so decodeInto can step
			// over repeated fields, which carry no length.
			if (clazz.isPrimitive()) {
				// ==================Java类型支持比较。如果是基本的数据类型
				if (clazz == boolean.class) {
					field.set(fieldHolder, data[offset] != 0);
					return 1;
				} else if (clazz == byte.class) {
					field.set(fieldHolder, data[offset]);
					return 1;
				} else if (clazz == char.class) {
					field.set(fieldHolder, BytesConverter.readChar(data, offset));
					return 2;
				} else if (clazz == short.class) {
					field.set(fieldHolder, BytesConverter.readShort(data, offset));
					return 2;
				} else if (clazz == int.class) {
					field.set(fieldHolder, BytesConverter.readInt(data, offset));
					return 4;
				} else if (clazz == long.class) {
					field.set(fieldHolder, BytesConverter.readLong(data, offset));
					return 8;
				}
			} else if (clazz == Byte[].class || clazz == byte[].class) {
				// ==================Java基本类型数组支持Byte数组Byte[] byte[]
				byte[] buffer = new byte[length];
				// A repeated byte array is read with length 0 and so comes out empty.
				System.arraycopy(data, offset, buffer, 0, length);
				field.set(fieldHolder, buffer);
			} else if (clazz == String.class) {
				field.set(fieldHolder, BytesConverter.readString(data, offset, length));
			} else if (clazz == List.class || clazz == ArrayList.class) {
				// ================== 集合-List
				final int limitTotal = offset + length;
				ParameterizedType pt = (ParameterizedType) field.getGenericType();
				Class<?> entryType = (Class<?>) pt.getActualTypeArguments()[0];
				// An existing list is appended to, not replaced.
				List<Object> list = (List<Object>) field.get(fieldHolder);
				if (list == null) {
					list = new ArrayList<Object>();
					field.set(fieldHolder, list);
				}
				// Each element is a 4-byte tag, a 4-byte length and the value; the element tag is
				// not checked. An element with 10 value bytes uses 18 bytes. Fewer than 8 bytes left
				// cannot hold an element's header, so they end the list.
				while (limitTotal - offset >= 8) {
					int entrySize = 0;
					// 跳过元素的Tag
					offset += 4;
					entrySize = BytesConverter.readInt(data, offset);
					offset += 4;
					// Stops at a negative length or one that runs past the end of the list.
					if (entrySize < 0 || entrySize > limitTotal - offset)
						break;
					// The element type needs a no-arg constructor; any exception ends this field
					// through the catch below.
					Object listEntryObject = entryType.newInstance();
					decodeInto(data, offset, offset + entrySize, listEntryObject);
					offset += entrySize;
					list.add(listEntryObject);
				}
			} else if (clazz == Date.class) {
				field.set(fieldHolder, new Date(BytesConverter.readLong(data, offset)));
				return 8;
			} else if (clazz == Boolean.class) {
				// ==================基本类型-包装类型Boolean
				field.set(fieldHolder, data[offset] != 0);
				return 1;
			} else if (clazz == Byte.class) {
				field.set(fieldHolder, data[offset]);
				return 1;
			} else if (clazz == Character.class) {
				field.set(fieldHolder, BytesConverter.readChar(data, offset));
				return 2;
			} else if (clazz == Short.class) {
				field.set(fieldHolder, BytesConverter.readShort(data, offset));
				return 2;
			} else if (clazz == Integer.class) {
				field.set(fieldHolder, BytesConverter.readInt(data, offset));
				return 4;
			} else if (clazz == Long.class) {
				field.set(fieldHolder, BytesConverter.readLong(data, offset));
				return 8;
			} else {
				// Any other type is decoded as a nested object, reusing an existing instance or
				// creating one with the no-arg constructor.
				Object object = field.get(fieldHolder);
				if (object == null)
					object = field.getType().newInstance();
				decodeInto(data, offset, offset + length, object);
				field.set(fieldHolder, object);
			}
		} catch (Exception e) {
			// The error is printed and decoding goes on with the next field.
			e.printStackTrace();
		}
		// Variable-length and nested types return 0, so they never move the repeated-field offset.
		return 0;
	}

	/**
	 * 反序列化TLV格式数据流.
	 * 先按tag顺序读取不带Tag和Length的字段，再读取TLV字段。<br/>
	 * T(Tag):字段标识使用4个字节描述。<br/>
	 * L(Length):使用4个字节描述。<br/>
	 * V(Value):字段值，结构可为字段个数、字节、字符串等。
	 *
	 * @param data 待反序列化的数据.
	 * @param start 待反序列化数据的开始位置.
	 * @param limit 待反序列化数据的结束位置.
	 * @param instance 可填充实例.
	 *
	 * @return 解析结束的位置
	 */
	@SuppressLint("UseSparseArrays")
	final int decodeInto(byte[] data, int start, int limit, Object instance) {
		String clazzName = instance.getClass().getName();
		HashMap<Integer, FieldEntry> fieldMap = fieldMapsByClass.get(clazzName);
		FieldEntry[] fieldEntryArray = fieldArraysByClass.get(clazzName);

		// The first decode of a class fills both caches; a null array afterwards means the class
		// has no repeated fields.
		if (fieldMap == null) {
			// 索引Map
			fieldMap = new HashMap<Integer, FieldEntry>();
			// 索引Array
			fieldEntryArray = cacheFields(instance, clazzName, fieldMap);
		}
		int offset = start;
		if (fieldEntryArray != null) {
			int fieldCount = fieldEntryArray.length;
			if (fieldCount > 0) {
				int extra = 0;
				// 不带Tag和Length的字段
				for (int i = 0; i < fieldCount; i++) {
					// Repeated fields come first, in ascending tag order, back to back with no
					// header.
					extra = decodeField(offset, data, 0, instance, fieldEntryArray[i].field);
					offset += extra;
				}
			}
		}
		// Each header is a 4-byte tag and then a 4-byte length, so a 5-byte value takes 13 bytes.
		// Fewer than 8 bytes left cannot hold a header, so a cut header also ends decoding.
		while (limit - offset >= 8) {
			int tag = BytesConverter.readInt(data, offset);
			offset += 4;
			int length = BytesConverter.readInt(data, offset);
			offset += 4;
			// Stops at a length that is negative or that runs past limit or the end of data.
			if (length < 0 || length > limit - offset || length > data.length - offset)
				break;
			// Tags with no matching field are skipped by their length.
			FieldEntry entry = fieldMap.get(tag);
			// 没有注释Tag的字段，都跳过
			if (entry != null && entry.field != null) {
				decodeField(offset, data, length, instance, entry.field);
			}

			offset += length;
		}

		// Less than limit when a bad length or a cut header ended the loop.
		return offset;
	}
}
