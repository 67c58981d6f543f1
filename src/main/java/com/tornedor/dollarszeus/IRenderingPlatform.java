package com.tornedor.dollarszeus;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Graphics;

/**
 * The renderer the game draws through: it wraps the frame's Graphics and adds translucent colours,
 * rotation and scale. Scale values are fixed point, 1024 = 1.0; rotation is in degrees.
 */
public interface IRenderingPlatform {

	/** Scale factor 1.0 in the fixed point used by setScale. */
	int SCALE_ONE = 1024;

	Graphics getGraphicsContext();

	void setGraphicsContext(Graphics g);

	/** Opaque colour 0xRRGGBB. */
	void setColor(int rgb);

	/** Colour from alpha, red, green and blue, each 0..255. */
	void setColor(int a, int r, int g, int b);

	/** Colour 0xAARRGGBB; an alpha below 255 makes fills translucent. */
	void setColorARGB(int argb);

	/** Fills with the current colour, blending when it is translucent. */
	void fillRect(int x, int y, int width, int height);

	int getClipX();

	int getClipY();

	int getClipWidth();

	int getClipHeight();

	void setClip(int x, int y, int width, int height);

	/** Rotation in degrees (clockwise) applied to the frames drawn after it, about their pivot. */
	void setRotation(int degrees);

	/** Scale (1024 = 1.0) applied to the frames drawn after it, about their pivot. */
	void setScale(int scaleX, int scaleY);

	/**
	 * Draws the region (sx, sy, width, height) of the bitmap so that the point (pivotX, pivotY) of
	 * the region lands on (x, y), with the current rotation and scale about that point.
	 */
	void drawFrame(Bitmap bitmap, int sx, int sy, int width, int height, int x, int y, int pivotX, int pivotY);
}
