package com.talletra.codec.binary;

import java.io.UnsupportedEncodingException;

import com.talletra.codec.CodecException;

/**
 * Base64编码器（不支持对象直接编码）。
 * 
 */
public final class Base64Encoder {

	// ...编码数据表。
	private byte[] encodeTable;

	// ...分组填充字节。
	private byte padByte;

	// ...Base64数据表对象。
	private Base64Tables tables = new Base64Tables();

	// ...解码数据表。
	private byte[] decodeTable;

	/**
	 * Base64编码器构造函数。
	 */
	public Base64Encoder() {
		// ...初始化编码数据表。
		String alphabet = tables.getAlphabet();
		this.padByte = (byte) tables.getPadding().charAt(0);
		this.encodeTable = toByteArray(alphabet);
		this.decodeTable = buildDecodeTable(alphabet);
	}

	/**
	 * 编码字节数组。
	 * 
	 * @param srcBytes
	 *            要编码的字节数组。
	 * @return 返回base64编码后的字节数组，长度为(srcBytes.length + 2) / 3 * 4。
	 * @throws NullPointerException
	 *             srcBytes为null（空）。
	 */
	private byte[] encodeBytes(byte[] srcBytes) {

		// ...检查参数。
		if (srcBytes == null)
			throw new NullPointerException("srcBytes");

		// ...计算编码后的数据长度，并创建结果数组。
		int len = srcBytes.length;
		// Each full 3-byte group becomes 4 characters; a partial tail takes one more 4-character
		// group. For 5 bytes: 5/3*4 = 4, plus 4 gives 8.
		int resultArrLen = (len / 3) * 4;
		// ...如果有填充字符。
		int padArrLen = len % 3;
		byte[] resultArr = null;
		if (padArrLen > 0) {
			resultArrLen += 4;
			resultArr = new byte[resultArrLen];
			// ...用填充字节填充末尾
			int start = len;
			for (int i = start, l = resultArrLen; i < l; i++) {
				resultArr[i] = padByte;
			}
		} else {
			// ...经计算，此处是完美的整除。
			resultArr = new byte[resultArrLen];
		}

		// ...完整的分组长度，不包括填充部分的长度。
		int completeGroupLen = (len / 3) * 3;

		// ...残留数据字节数。
		int remainingDataBytesCount = len - completeGroupLen;

		// ...完整分组编码。
		int groupIndex = 0;
		// Each byte is read unsigned (& 0xff) so that its bits stay in place: b1 gives the top six
		// bits of char1, and its low two bits join b2's high four bits for char2.
		byte b1, b2, b3, char1, char2, char3, char4;
		for (int i = 0; i < completeGroupLen; i += 3) {
			b1 = srcBytes[i];
			b2 = srcBytes[i + 1];
			b3 = srcBytes[i + 2];
			char1 = encodeTable[((b1 & 0xff) >> 2)];
			char2 = encodeTable[(((b1 << 4) | ((b2 & 0xff) >> 4)) & 63)];
			char3 = encodeTable[(((b2 << 2) | ((b3 & 0xff) >> 6)) & 63)];
			char4 = encodeTable[(b3 & 63)];
			resultArr[groupIndex] = char1;
			resultArr[groupIndex + 1] = char2;
			resultArr[groupIndex + 2] = char3;
			resultArr[groupIndex + 3] = char4;
			groupIndex += 4;
		}
		// Output position of the tail group: 3 complete groups (9 input bytes) put it at index 12.
		groupIndex = (len / 3) * 4;

		// ...检查残留数据字节数，并编码。
		if (1 == remainingDataBytesCount) {
			b1 = srcBytes[len - 1];
			char1 = encodeTable[(b1 & 0xfc) >> 2];
			char2 = encodeTable[(b1 & 0x03) << 4];
			resultArr[groupIndex] = char1;
			resultArr[groupIndex + 1] = char2;
		} else if (2 == remainingDataBytesCount) {
			b1 = srcBytes[len - 2];
			b2 = srcBytes[len - 1];
			char1 = encodeTable[(b1 & 0xfc) >> 2];
			// Low two bits of b1 become the high bits of the index, followed by the high four bits
			// of b2.
			char2 = encodeTable[((b1 & 0x03) << 4) | ((b2 & 0xf0) >> 4)];
			char3 = encodeTable[(b2 & 0x0f) << 2];
			resultArr[groupIndex] = char1;
			resultArr[groupIndex + 1] = char2;
			resultArr[groupIndex + 2] = char3;
		}

		return resultArr;
	}

	/**
	 * 将字符串转换为字节数组，每个字节值等于字符码位。<br/>
	 * （此处要注意，传输字符集为ISO-8859-1，见下案例。）
	 * 
	 * <pre>
	 * rawTable = &quot;ABCDEFGHHIJK&quot; 转换后byte值为：65,66,67,68,69,70,71,72,72,73,74,75
	 * </pre>
	 * 
	 * @param rawTable
	 *            要转换的原始数据表（字符串）。
	 * @return byte[]码位字节数组。
	 * @throws NullPointerException
	 *             rawTable为null（空）。
	 */
	private static byte[] toByteArray(String rawTable) {
		// ...检查参数。
		if (rawTable == null)
			throw new NullPointerException("rawTable");

		// ...字符码位处理。
		byte[] bytes = new byte[rawTable.length()];
		// The cast keeps only the low 8 bits, so the byte equals the code point only for
		// characters up to 0xFF, as with ISO-8859-1.
		for (int i = 0; i < rawTable.length(); i++) {
			bytes[i] = (byte) (rawTable.charAt(i));
		}

		return bytes;
	}

	/**
	 * 通过指定的Base64表获取相应解码表。
	 * 
	 * @param rawTable
	 *            Base64表。
	 * @return 返回解码表。
	 * @throws NullPointerException
	 *             rawTable为null（空）。
	 */
	private static byte[] buildDecodeTable(String rawTable) {
		// ...检查参数。
		if (rawTable == null)
			throw new NullPointerException("rawTable");

		// Entries stay -1 for characters not in the alphabet; if a character appears twice, its
		// later position wins.
		byte[] table = new byte[128];
		for (int j = 0; j < 128; j++)
			table[j] = -1;

		for (int i = 0; i < rawTable.length(); i++) {
			table[(byte) (rawTable.charAt(i))] = (byte) i;
		}

		return table;
	}

	/**
	 * 编码（转换）字符串，为base64格式。
	 * 
	 * @param data
	 *            要转换的字符串。
	 * @return 转换后的字符串。
	 * @throws NullPointerException
	 *             data为null（空）。
	 * @throws CodecException
	 *             转换字符串时出错。
	 */
	public final String encode(String data) throws CodecException {

		// ...检查参数。
		if (data == null)
			throw new NullPointerException();

		// ...将指定字符串转换为字节数组。
		byte[] oldByteArr;
		try {
			// ISO-8859-1 maps each character 0 to 255 to exactly one byte. Characters outside that
			// range become the charset's replacement byte. The charset is one every Java platform
			// must support, so this catch is not expected to run.
			oldByteArr = data.getBytes("ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			throw new CodecException("getBytes:", e);
		}

		// ...对字节数据数组进行编码。
		byte[] newByteArr = this.encodeBytes(oldByteArr);

		// ...返回编码后的字符串。
		try {
			// Every output byte is an ASCII alphabet or padding character, so decoding it as
			// ISO-8859-1 yields one character per byte.
			return new String(newByteArr, "ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			throw new CodecException("new String():", e);
		}
	}

}
