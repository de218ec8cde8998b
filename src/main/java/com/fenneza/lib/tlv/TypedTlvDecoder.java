package com.fenneza.lib.tlv;

public final class TypedTlvDecoder<T> extends TlvDecoder {
	/**
	 * 反序列化TLV格式数据流.
	 *
	 * @param data 待反序列化的数据.
	 * @param length 待反序列化数据的长度.
	 * @param clazz 待反序列化对象的类型.
	 *
	 * @return 反序列化后的对象
	 *
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 */
	public final T decode(byte[] data, int length, Class<T> clazz) throws IllegalAccessException, InstantiationException {
		T object = clazz.newInstance();
		// clazz needs an accessible no-arg constructor; data is read from index 0 up to length.
		decodeInto(data, 0, length, object);
		return object;
	}
}
