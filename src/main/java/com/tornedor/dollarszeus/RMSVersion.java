package com.tornedor.dollarszeus;

import java.io.EOFException;

/**
 * The version stamp that opens every record the game writes.
 */
public class RMSVersion {
	/** Version of the record layouts written by this build. */
	public static final int VERSION = 1;

	/**
	 * Reads the version stamp at the start of a record, so that the fields after it line up. The
	 * store name says which record it is.
	 */
	public static void loadRecordStore(TorneDorByteArray record, String storeName) throws EOFException {
		record.readInt();
	}

	/** Writes the version stamp at the start of a record. */
	public static void saveRecordstore(TorneDorByteArray record, String storeName) {
		record.writeInt(VERSION);
	}
}
