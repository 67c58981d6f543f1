package com.tornedor.dollarszeus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * A record-store buffer: written field by field and turned into bytes, or read back field by field
 * from the bytes of a record, in the same order. Reading past the end throws EOFException.
 */
public class TorneDorByteArray {
	private ByteArrayOutputStream mBytesOut;
	private DataOutputStream mOut;
	private DataInputStream mIn;

	/** An empty buffer for writing. */
	public TorneDorByteArray() {
		mBytesOut = new ByteArrayOutputStream();
		mOut = new DataOutputStream(mBytesOut);
	}

	/** A buffer that reads the given bytes from their start. */
	public TorneDorByteArray(byte[] data) {
		mIn = new DataInputStream(new ByteArrayInputStream(data));
	}

	public static TorneDorByteArray createByteArrayForWriting() {
		return new TorneDorByteArray();
	}

	/** The bytes written so far (empty for a reading buffer). */
	public byte[] toByteArray() {
		if (mBytesOut == null) {
			return new byte[0];
		}
		return mBytesOut.toByteArray();
	}

	public int readInt() throws EOFException {
		try {
			return mIn.readInt();
		} catch (IOException e) {
			throw endOfRecord(e);
		}
	}

	public String readUTF() throws EOFException {
		try {
			return mIn.readUTF();
		} catch (IOException e) {
			throw endOfRecord(e);
		}
	}

	public boolean readBoolean() throws EOFException {
		try {
			return mIn.readBoolean();
		} catch (IOException e) {
			throw endOfRecord(e);
		}
	}

	public void writeInt(int value) {
		try {
			mOut.writeInt(value);
		} catch (IOException e) {
			// A byte array stream does not fail.
			throw new IllegalStateException(e);
		}
	}

	public void writeUTF(String value) {
		try {
			mOut.writeUTF(value);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void writeBoolean(boolean value) {
		try {
			mOut.writeBoolean(value);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A read from bytes fails only at their end, or on a string that was cut off there: both mean
	 * the record is shorter than the reader expects.
	 */
	private static EOFException endOfRecord(IOException cause) {
		if (cause instanceof EOFException) {
			return (EOFException) cause;
		}
		EOFException e = new EOFException(cause.getMessage());
		e.initCause(cause);
		return e;
	}
}
