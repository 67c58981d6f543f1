package com.tornedor.dollarszeus;

import java.util.ArrayList;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A game font: coloured text with an optional one-pixel outline. The game ships without font
 * bitmaps (DCvDollars.USE_GRAPHICAL_FONT is false), so the text is drawn with the fallback
 * J2ME Font; the image and metrics are only kept.
 */
public class ImageFont
{
	private final TorneDorImage mImage;
	private final byte[] mMetrics;
	private final Font mFont;
	private final int mColor;
	/** Outline colour, -1 for none. */
	private final int mOutlineColor;
	private final int mPad;

	/**
	 * @param image font bitmap, may be null
	 * @param metrics glyph metrics of the bitmap, may be null
	 * @param font fallback font; null means the default font
	 * @param color text colour 0xRRGGBB
	 * @param outlineColor outline colour 0xRRGGBB, -1 for none
	 */
	public ImageFont(TorneDorImage image, byte[] metrics, Font font, int color, int outlineColor)
	{
		mImage = image;
		mMetrics = metrics;
		mFont = (font == null) ? Font.getDefaultFont() : font;
		mColor = color & 0x00ffffff;
		mOutlineColor = outlineColor;
		mPad = (outlineColor == -1) ? 0 : 1;
	}

	public Font getFont()
	{
		return mFont;
	}

	public int getColor()
	{
		return mColor;
	}

	public int stringWidth(String text)
	{
		return mFont.stringWidth(text) + 2 * mPad;
	}

	public int getHeight()
	{
		return mFont.getHeight() + 2 * mPad;
	}

	/**
	 * Distance from the top of a line to its baseline.
	 */
	public int getBaselinePosition()
	{
		return mFont.getBaselinePosition() + mPad;
	}

	/**
	 * Draws one line with its anchor point at (x, y) (J2ME anchor bits, 0 means TOP | LEFT). The
	 * Graphics keeps its colour and font.
	 */
	public void drawString(Graphics g, String text, int x, int y, int anchor)
	{
		int left = x;
		if ((anchor & Graphics.HCENTER) != 0)
		{
			left = x - stringWidth(text) / 2;
		}
		else if ((anchor & Graphics.RIGHT) != 0)
		{
			left = x - stringWidth(text);
		}
		int top = y;
		if ((anchor & Graphics.BASELINE) != 0)
		{
			top = y - getBaselinePosition();
		}
		else if ((anchor & Graphics.BOTTOM) != 0)
		{
			top = y - getHeight();
		}
		else if ((anchor & Graphics.VCENTER) != 0)
		{
			top = y - getHeight() / 2;
		}
		int oldColor = g.getColor();
		Font oldFont = g.getFont();
		g.setFont(mFont);
		int anchorTopLeft = Graphics.TOP | Graphics.LEFT;
		if (mPad != 0)
		{
			g.setColor(mOutlineColor);
			g.drawString(text, left, top + 1, anchorTopLeft);
			g.drawString(text, left + 2, top + 1, anchorTopLeft);
			g.drawString(text, left + 1, top, anchorTopLeft);
			g.drawString(text, left + 1, top + 2, anchorTopLeft);
		}
		g.setColor(mColor);
		g.drawString(text, left + mPad, top + mPad, anchorTopLeft);
		g.setColor(oldColor);
		g.setFont(oldFont);
	}

	/**
	 * Breaks text into lines no wider than width: at line breaks (a newline or the two characters
	 * "\n"), then between words, and inside a word longer than a line.
	 */
	public String[] wrap(String text, int width)
	{
		ArrayList<String> lines = new ArrayList<String>();
		String[] paragraphs = text.replace("\\n", "\n").split("\n", -1);
		for (int p = 0; p < paragraphs.length; p++)
		{
			String line = "";
			String[] words = paragraphs[p].split(" ");
			for (int w = 0; w < words.length; w++)
			{
				String word = words[w];
				String joined = line.isEmpty() ? word : line + " " + word;
				if (stringWidth(joined) <= width)
				{
					line = joined;
					continue;
				}
				if (!line.isEmpty())
				{
					lines.add(line);
				}
				while (word.length() > 1 && stringWidth(word) > width)
				{
					int cut = word.length() - 1;
					while (cut > 1 && stringWidth(word.substring(0, cut)) > width)
					{
						cut--;
					}
					lines.add(word.substring(0, cut));
					word = word.substring(cut);
				}
				line = word;
			}
			lines.add(line);
		}
		return lines.toArray(new String[lines.size()]);
	}
}
