/*
 * Stand-in for the J2ME class javax.microedition.lcdui.Font (MIDP 2.0) on Android: J2ME fonts made
 * from Android's default typefaces. Bridge member: getPaint(), the Paint that draws the font.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * A J2ME font: face, style and size mapped to an Android typeface and a pixel size.
 */
public final class Font
{
	public static final int FACE_SYSTEM = 0;
	public static final int FACE_MONOSPACE = 32;
	public static final int FACE_PROPORTIONAL = 64;
	public static final int STYLE_PLAIN = 0;
	public static final int STYLE_BOLD = 1;
	public static final int STYLE_ITALIC = 2;
	public static final int STYLE_UNDERLINED = 4;
	public static final int SIZE_SMALL = 8;
	public static final int SIZE_MEDIUM = 0;
	public static final int SIZE_LARGE = 16;

	private static final HashMap<Integer, Font> smFonts = new HashMap<Integer, Font>();

	private final Paint mPaint;
	private final int mHeight;
	private final int mBaseline;

	private Font(int face, int style, int size)
	{
		Typeface family = (face == FACE_MONOSPACE) ? Typeface.MONOSPACE : Typeface.SANS_SERIF;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setTypeface(Typeface.create(family, style & (STYLE_BOLD | STYLE_ITALIC)));
		mPaint.setUnderlineText((style & STYLE_UNDERLINED) != 0);
		mPaint.setTextSize(size == SIZE_SMALL ? 12 : (size == SIZE_LARGE ? 22 : 16));
		Paint.FontMetrics metrics = mPaint.getFontMetrics();
		mBaseline = (int) Math.ceil(-metrics.ascent);
		mHeight = mBaseline + (int) Math.ceil(metrics.descent);
	}

	public static Font getFont(int face, int style, int size)
	{
		Integer key = Integer.valueOf((face << 16) | (style << 8) | size);
		Font font = smFonts.get(key);
		if (font == null)
		{
			font = new Font(face, style, size);
			smFonts.put(key, font);
		}
		return font;
	}

	public static Font getDefaultFont()
	{
		return getFont(FACE_SYSTEM, STYLE_PLAIN, SIZE_MEDIUM);
	}

	public Paint getPaint()
	{
		return mPaint;
	}

	public int getHeight()
	{
		return mHeight;
	}

	/**
	 * Distance from the top of the text to its baseline.
	 */
	public int getBaselinePosition()
	{
		return mBaseline;
	}

	public int stringWidth(String str)
	{
		return (int) Math.ceil(mPaint.measureText(str));
	}
}
