/*
 * Fonts keeps six shared ImageFont instances in static fields: init builds them, and the getters
 * hand them out to the rest of the game. When DCvDollars.USE_GRAPHICAL_FONT is set, init loads
 * glyph images and byte-array resources by id for five of the fonts. Otherwise those five get
 * device Font objects instead. init then registers three of the fonts as MenuObject's defaults.
 * The getters return null until init has completed.
 */
package com.tornedor.dollarszeus;

import java.io.IOException;

import javax.microedition.lcdui.Font;

/**
 * Fonts class, manages all posible font need during the game
 */
public class Fonts 
{
	/**
	 * Heavy 1 font
	 */
	private static ImageFont mImageFontHeavy1;
	/**
	 * Heavy 2 font
	 */
	private static ImageFont mImageFontHeavy2;
	/**
	 * Heavy 3 font
	 */
	private static ImageFont mImageFontHeavy3;
	/**
	 * Light font
	 */
	private static ImageFont mImageFontLight;
	/**
	 * System font
	 */
	private static ImageFont mImageFontSystem;
	/**
	 * Title font
	 */
	private static ImageFont mImageFontTitle;

	/**
	 * Get Heavy 1 font
	 * 
	 * @return Heavy 1 font instance
	 */
	public static ImageFont getHeavy1()
	{
		// Returns the shared instance, so a change to it is seen by every caller. It is null if
		// init has not run or stopped early.
		return mImageFontHeavy1;
	}

	/**
	 * Get Heavy 2 font
	 * 
	 * @return Heavy 2 font instance
	 */
	public static ImageFont getHeavy2()
	{
		return mImageFontHeavy2;
	}

	/**
	 * Get Heavy 3 font
	 * 
	 * @return Heavy 3 font instance
	 */
	public static ImageFont getHeavy3()
	{
		return mImageFontHeavy3;
	}

	/**
	 * Get Light font
	 * 
	 * @return Light font instance
	 */
	public static ImageFont getLight()
	{
		return mImageFontLight;
	}

	/**
	 * Get System font
	 * 
	 * @return System font instance
	 */
	public static ImageFont getSystem()
	{
		return mImageFontSystem;
	}

	/**
	 * Get Title font
	 * 
	 * @return Title font instance
	 */
	public static ImageFont getTitle()
	{
		return mImageFontTitle;
	}

	/**
	 * Initialize all fonts
	 */
	public static void init()
	{			
		// If any load in this block throws IOException, the later assignments and the MenuObject
		// registration are skipped, and the catch leaves those fields as they were.
		try
		{
			Font fontLight = null;
			Font fontHeavy1 = null;
			Font fontHeavy2 = null;
			TorneDorImage imgLight = null;
			TorneDorImage imgHeavy1 = null;
			TorneDorImage imgHeavy2 = null;
			TorneDorImage imgHeavy3 = null;
			TorneDorImage imgTitle = null;

			// Only five glyph images are loaded here; the system font never has one.
			if (DCvDollars.USE_GRAPHICAL_FONT)
			{
				imgLight = new TorneDorImage (196609);
				imgHeavy1 = new TorneDorImage (196608);
				imgHeavy2 = new TorneDorImage (131072);
				imgHeavy3 = new TorneDorImage (65542);
				imgTitle = new TorneDorImage (262144);
			}

			if (!DCvDollars.USE_GRAPHICAL_FONT || imgLight == null)
			{
				fontLight = Font.getFont (Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
			}
			if (!DCvDollars.USE_GRAPHICAL_FONT || imgHeavy1 == null)
			{
				fontHeavy1 = Font.getFont (Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
			}
			if (!DCvDollars.USE_GRAPHICAL_FONT || imgHeavy2 == null)
			{
				fontHeavy2 = Font.getFont (Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
			}
			if (!DCvDollars.USE_GRAPHICAL_FONT || imgHeavy3 == null)
			{
				fontHeavy2 = Font.getFont (Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
			}
			if (!DCvDollars.USE_GRAPHICAL_FONT || imgTitle == null)
			{
				fontHeavy2 = Font.getFont (Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
			}

			// The system font is always a device font, bold and medium sized, whatever the
			// graphical flag says.
			Font systemFont = Font.getFont (Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

			// Each ImageFont gets an image, a resource byte array that is loaded only in graphical
			// mode, a device font, and two int values. Light passes 0 and -1 where the others pass
			// a 0x00RRGGBB value and 0.
			mImageFontLight = new ImageFont (imgLight, DCvDollars.USE_GRAPHICAL_FONT ? Toolkit.getResourceByteArray (65540) : null, fontLight, 0, -1);
			mImageFontHeavy1 = new ImageFont (imgHeavy1, DCvDollars.USE_GRAPHICAL_FONT ? Toolkit.getResourceByteArray (65539) : null, fontHeavy1, 0x00ffffff, 0x0);
			mImageFontHeavy2 = new ImageFont (imgHeavy2, DCvDollars.USE_GRAPHICAL_FONT ? Toolkit.getResourceByteArray (65538) : null, fontHeavy2, 0x00ffff00, 0x0);
			mImageFontHeavy3 = new ImageFont (imgHeavy3, DCvDollars.USE_GRAPHICAL_FONT ? Toolkit.getResourceByteArray (65537) : null, fontHeavy2, 0x00ffff00, 0x0);
			mImageFontTitle = new ImageFont (imgTitle, DCvDollars.USE_GRAPHICAL_FONT ? Toolkit.getResourceByteArray (65541) : null, fontHeavy2, 0x00ffff00, 0x0);
			mImageFontSystem = new ImageFont (null, null, systemFont, 0x00ffffff, 0x0);
			
			// This call must come after the constructors above, because it passes the instances
			// they just built.
			MenuObject.setDefaultImageFonts (mImageFontHeavy2, mImageFontLight, mImageFontHeavy1);
		}
		catch (IOException e)
		{
		}
	}
}
