/*
 * Appends tag-length-value items to an in-memory buffer and serves that buffer as an HTTP entity.
 * Each write(tag, value) writes a header of two big-endian ints and then the value; write(7,
 * (byte) 5) adds 00 00 00 07 00 00 00 01 05.
 */
package com.fenneza.lib.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.entity.AbstractHttpEntity;

/**
 * TLV写入器：write(tag, value)写入4字节Tag、4字节Length和值，write(value)只写值（repeated字段）。
 * 同时作为NetworkClient.post发送的请求实体。
 */
public final class TlvWriter extends AbstractHttpEntity {

	private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

	/**
	 * DataOutputStream passes each write straight to buffer, so its writes and the direct buffer
	 * writes stay in call order.
	 */
	private final DataOutputStream out = new DataOutputStream(buffer);

	private long contentLength = -1;

	public TlvWriter() {
		setContentType("application/octet-stream");
	}

	private void header(int tag, int length) {
		write(tag);
		write(length);
	}

	public final void write(int tag, byte value) {
		header(tag, 1);
		write(value);
	}

	public final void write(int tag, char value) {
		header(tag, 2);
		write(value);
	}

	/**
	 * An int argument picks this 4-byte form; a value meant as a byte or char must be cast to
	 * reach the 1- or 2-byte overload.
	 */
	public final void write(int tag, int value) {
		header(tag, 4);
		write(value);
	}

	public final void write(int tag, long value) {
		header(tag, 8);
		write(value);
	}

	public final void write(int tag, byte[] value) {
		header(tag, value.length);
		write(value);
	}

	public final void write(byte value) {
		buffer.write(value);
	}

	public final void write(char value) {
		try {
			out.writeChar(value);
		} catch (IOException e) {
			// Writing to a ByteArrayOutputStream does not raise IOException, and the wrap keeps it
			// out of these methods' signatures.
			throw new IllegalStateException(e);
		}
	}

	public final void write(int value) {
		try {
			out.writeInt(value);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public final void write(long value) {
		try {
			out.writeLong(value);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public final void write(byte[] value) {
		buffer.write(value, 0, value.length);
	}

	public final byte[] toBytes() {
		return buffer.toByteArray();
	}

	public final void reset() {
		buffer.reset();
		contentLength = -1;
	}

	public final void setContentLength(long contentLength) {
		this.contentLength = contentLength;
	}

	@Override
	public final long getContentLength() {
		// A length set by setContentLength takes precedence; -1, which reset also restores, means
		// the current buffer size.
		return contentLength >= 0 ? contentLength : buffer.size();
	}

	@Override
	public final boolean isRepeatable() {
		return true;
	}

	@Override
	public final InputStream getContent() {
		return new ByteArrayInputStream(toBytes());
	}

	@Override
	public final void writeTo(OutputStream outStream) throws IOException {
		buffer.writeTo(outStream);
	}

	@Override
	public final boolean isStreaming() {
		return false;
	}
}
