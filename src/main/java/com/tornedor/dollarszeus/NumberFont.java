package com.tornedor.dollarszeus;

import javax.microedition.lcdui.Graphics;

/**
 * A font of digits and a few signs drawn from the frames of animation 0 of an animation resource:
 * frames 0 to 9 are the digits, then the signs of GLYPHS after them ("/", " ", "+", "-", ",",
 * ":"), all as wide as the frame. Number templates (int[]) mix values with SYMBOL_ codes.
 */
public class NumberFont {
	/** Marks a template entry as a sign; the low bits give the sign. */
	public static final int SYMBOL_FLAG = 0x10000000;
	public static final int SYMBOL_SLASH = SYMBOL_FLAG;
	public static final int SYMBOL_SPACE = SYMBOL_FLAG | 1;
	public static final int SYMBOL_PLUS = SYMBOL_FLAG | 2;
	public static final int SYMBOL_MINUS = SYMBOL_FLAG | 3;

	/** The glyphs in frame order. */
	public static final String GLYPHS = "0123456789/ +-,:";

	private final SpriteObject mGlyphs;

	/** The font of animation resource rid; loadImageNow as in AnimationStore.loadAnimation. */
	public NumberFont(int rid, boolean loadImageNow) {
		mGlyphs = AnimationStore.getInstance().loadAnimation(rid, loadImageNow);
	}

	public int getHeight() {
		return mGlyphs.getCurrentAnimationData().getHeight();
	}

	/** The width of one glyph. */
	public int getCharWidth() {
		return mGlyphs.getCurrentAnimationData().getWidth();
	}

	/** Width of the text; characters the font lacks take no room. */
	public int stringWidth(String text) {
		int count = 0;
		for (int i = 0; i < text.length(); i++) {
			if (GLYPHS.indexOf(text.charAt(i)) >= 0) {
				count++;
			}
		}
		return count * getCharWidth();
	}

	/**
	 * The text of a template: values as decimal numbers, SYMBOL_ codes as their signs. {100,
	 * SYMBOL_SLASH, SYMBOL_SPACE, 500} gives "100/ 500".
	 */
	public static String toText(int[] template) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < template.length; i++) {
			int entry = template[i];
			if ((entry & 0xF0000000) == SYMBOL_FLAG) {
				int glyph = 10 + (entry & 0xFFFF);
				if (glyph < GLYPHS.length()) {
					text.append(GLYPHS.charAt(glyph));
				}
			} else {
				text.append(entry);
			}
		}
		return text.toString();
	}

	/**
	 * Draws the text at (x, y) placed by the Graphics anchor (LEFT, HCENTER or RIGHT with TOP,
	 * VCENTER, BOTTOM or BASELINE; BASELINE is the bottom). Characters the font lacks are skipped.
	 */
	public void drawString(IRenderingPlatform rp, String text, int x, int y, int anchor) {
		int width = stringWidth(text);
		int height = getHeight();
		if ((anchor & Graphics.HCENTER) != 0) {
			x -= width >> 1;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= width;
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= height >> 1;
		} else if ((anchor & (Graphics.BOTTOM | Graphics.BASELINE)) != 0) {
			y -= height;
		}
		Animation glyphs = mGlyphs.getCurrentAnimationData();
		int charWidth = glyphs.getWidth();
		for (int i = 0; i < text.length(); i++) {
			int glyph = GLYPHS.indexOf(text.charAt(i));
			if (glyph >= 0) {
				glyphs.drawFrame(rp, glyph, x + glyphs.getPivotX(), y + glyphs.getPivotY());
				x += charWidth;
			}
		}
	}
}
