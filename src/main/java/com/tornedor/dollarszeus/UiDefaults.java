package com.tornedor.dollarszeus;

/**
 * Fonts and the button sound that widgets use when they were given none.
 */
public class UiDefaults {

	private static ImageFont smFont;

	private static NumberFont smNumberFont;

	private static int smButtonSoundEffectRid = -1;

	public static ImageFont getFont() {
		return smFont;
	}

	public static void setFont(ImageFont pFont) {
		smFont = pFont;
	}

	public static NumberFont getNumberFont() {
		return smNumberFont;
	}

	public static void setNumberFont(NumberFont pFont) {
		smNumberFont = pFont;
	}

	/**
	 * Sound played when a button fires; -1 for none.
	 */
	public static int getButtonSoundEffectRid() {
		return smButtonSoundEffectRid;
	}

	public static void setButtonSoundEffectRid(int pRid) {
		smButtonSoundEffectRid = pRid;
	}
}
