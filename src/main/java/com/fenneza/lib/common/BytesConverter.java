/*
 * Reads big-endian numbers and UTF-8 text from byte arrays at a given offset, the reverse of the
 * DataOutputStream writes in TlvWriter, and encodes an int the same way.
 */
package com.fenneza.lib.common;

import java.io.UnsupportedEncodingException;

/**
 * 字节数组与基本类型之间的转换（高位在前），与TlvWriter写出的字节顺序一致。
 */
public final class BytesConverter {

	public static char readChar(byte[] data, int offset) {
		return (char) readShort(data, offset);
	}

	public static short readShort(byte[] data, int offset) {
		// Masking with 0xFF stops sign extension: bytes 0x01, 0xFF give 511, where an unmasked
		// 0xFF would be -1 and turn the whole result into -1.
		return (short) ((data[offset] & 0xFF) << 8 | (data[offset + 1] & 0xFF));
	}

	public static int readInt(byte[] data, int offset) {
		return (data[offset] & 0xFF) << 24 | (data[offset + 1] & 0xFF) << 16
				| (data[offset + 2] & 0xFF) << 8 | (data[offset + 3] & 0xFF);
	}

	public static long readLong(byte[] data, int offset) {
		return (long) readInt(data, offset) << 32 | (readInt(data, offset + 4) & 0xFFFFFFFFL);
	}

	/**
	 * UTF-8 text of length bytes from offset.
	 */
	public static String readString(byte[] data, int offset, int length) {
		try {
			return new String(data, offset, length, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return new String(data, offset, length);
		}
	}

	public static byte[] intToBytes(int value) {
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}
}
