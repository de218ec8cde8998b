/*
 * Round-trip tests for the annotation-driven TLV codec. TlvEncoder turns an object into bytes, and
 * TypedTlvDecoder rebuilds an instance of the given class from those bytes and a length. Basket
 * mixes primitive, string and nested-list fields, so one pass checks each kind. The last test
 * feeds cut and corrupted input, and only requires that decoding returns without throwing and
 * reads nothing past a bad length.
 */
package com.fenneza.lib.tlv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenneza.fm.bean.TlvRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class TlvCodecTest {

	/**
	 * Fields are declared out of tag order, with tag 2 before tag 1, so the round trip covers
	 * declaration order that differs from tag order.
	 */
	public static class Basket {
		@TlvField(tag = 2, repeated = true)
		public int count;
		@TlvField(tag = 1, repeated = true)
		public short version;
		@TlvField(tag = 7)
		public String label;
		@TlvField(tag = 8)
		public List<TlvRecord> records;
	}

	/**
	 * Negative numbers and a non-ASCII userName exercise sign handling and multi-byte text.
	 * resultCode is -id, and one caller passes a flag of -1.
	 */
	private static TlvRecord record(String phone, int id, byte flag) {
		TlvRecord r = new TlvRecord();
		r.phoneNumber = phone;
		r.userName = "用户" + id;
		r.recordId = id;
		r.typeFlag = flag;
		r.resultCode = -id;
		r.extraInfo = "not sent";
		return r;
	}

	private static Basket basket() {
		Basket b = new Basket();
		b.count = 42;
		b.version = 7;
		b.label = "basket";
		b.records = new ArrayList<TlvRecord>();
		b.records.add(record("13800000001", 1, (byte) 3));
		b.records.add(record("13800000002", 2, (byte) -1));
		return b;
	}

	private static byte[] encode(Object o) {
		return new TlvEncoder().encode(o).toBytes();
	}

	@Test
	public void recordAndNestedListComeBackEqual() throws Exception {
		byte[] bytes = encode(basket());
		Basket back = new TypedTlvDecoder<Basket>().decode(bytes, bytes.length, Basket.class);

		assertEquals(42, back.count);
		assertEquals(7, back.version);
		assertEquals("basket", back.label);
		assertEquals(2, back.records.size());
		for (int i = 0; i < 2; i++) {
			TlvRecord expected = basket().records.get(i);
			TlvRecord actual = back.records.get(i);
			assertEquals(expected.phoneNumber, actual.phoneNumber);
			assertEquals(expected.userName, actual.userName);
			assertEquals(expected.recordId, actual.recordId);
			assertEquals(expected.typeFlag, actual.typeFlag);
			assertEquals(expected.resultCode, actual.resultCode);
			// extraInfo was non-null before encoding, so null here shows that this field is not
			// carried by the encoding.
			assertNull(actual.extraInfo);
		}
	}

	@Test
	public void listOfAnyKindIsEncoded() throws Exception {
		Basket basket = basket();
		// A singleton list is not an ArrayList, so this checks that the encoder takes other List
		// implementations.
		basket.records = Collections.singletonList(record("13800000003", 3, (byte) 0));
		byte[] bytes = encode(basket);
		Basket back = new TypedTlvDecoder<Basket>().decode(bytes, bytes.length, Basket.class);
		assertEquals(1, back.records.size());
		assertEquals("13800000003", back.records.get(0).phoneNumber);
	}

	@Test
	public void truncatedOrBadLengthStopsWithoutException() throws Exception {
		byte[] bytes = encode(record("13800000001", 9, (byte) 1));
		// Every prefix is decoded, from length 0 up to one byte short of the whole. Any exception
		// fails the test, since the method lets it propagate.
		for (int cut = 0; cut < bytes.length; cut++) {
			byte[] part = Arrays.copyOf(bytes, cut);
			new TypedTlvDecoder<TlvRecord>().decode(part, part.length, TlvRecord.class);
		}

		// The first field's length is made larger than what follows: nothing is read.
		byte[] bad = bytes.clone();
		bad[4] = 0x7f;
		TlvRecord back = new TypedTlvDecoder<TlvRecord>().decode(bad, bad.length, TlvRecord.class);
		assertNull(back.phoneNumber);
		assertNull(back.userName);
		assertEquals(0, back.recordId);
	}
}
