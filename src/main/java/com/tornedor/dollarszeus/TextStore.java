package com.tornedor.dollarszeus;

/**
 * Access to the game's texts by text id (the table behind Toolkit.getText).
 */
public class TextStore {
	private static TextStore smInstance;

	private TextStore() {
	}

	public static TextStore getInstance() {
		if (smInstance == null) {
			smInstance = new TextStore();
		}
		return smInstance;
	}

	/** The text of the id in the current language; "" for -2 or an unknown id. */
	public String get(int textId) {
		return Toolkit.getText(textId);
	}
}
