package com.tornedor.dollarszeus;

/**
 * Signatures that are unique within one level load: GameStates resets them whenever a level is
 * (re)loaded. The count of signatures handed out starts again from 0.
 */
public class UniqueSignature {
	private static int smCount = 0;

	/** Starts the signatures again from 0. */
	public static void reset() {
		smCount = 0;
	}
}
