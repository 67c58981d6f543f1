/*
 * Keeps a current ARGB colour plus a rotation and scale, and turns fills and bitmap-region draws
 * into calls on the frame's Graphics or its Android canvas. Every setColor overload ends in
 * setColorARGB, which keeps the whole value in mColor. The Graphics only gets the RGB part, so
 * fillRect picks a path from the stored alpha on each call. Rotation and scale stay set until
 * changed and apply to every drawFrame call on the instance.
 */
package com.tornedor.dollarszeus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import javax.microedition.lcdui.Graphics;

/**
 * The rendering platform over the frame's Graphics. Opaque fills go through the Graphics;
 * translucent fills, and frames with rotation or scale, go straight to its Android canvas (which
 * carries the Graphics' clip and translation).
 */
public class RenderingPlatform implements IRenderingPlatform {
	/**
	 * Shared by every drawFrame call on any instance, so each call fills them and draws before
	 * returning; the filter flag smooths scaled or rotated bitmaps.
	 */
	private static final Rect smSrc = new Rect();
	private static final Rect smDst = new Rect();
	private static final Paint smBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

	private Graphics mGraphics;
	private int mColor = 0xFF000000;
	private int mRotation = 0;
	private int mScaleX = SCALE_ONE;
	private int mScaleY = SCALE_ONE;
	private final Paint mFillPaint = new Paint();

	public RenderingPlatform() {
		mFillPaint.setStyle(Paint.Style.FILL);
	}

	public RenderingPlatform(Graphics g) {
		this();
		mGraphics = g;
	}

	@Override
	public Graphics getGraphicsContext() {
		return mGraphics;
	}

	@Override
	public void setGraphicsContext(Graphics g) {
		mGraphics = g;
	}

	@Override
	public void setColor(int rgb) {
		setColorARGB(0xFF000000 | rgb);
	}

	@Override
	public void setColor(int a, int r, int g, int b) {
		setColorARGB(((a & 0xFF) << 24) | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF));
	}

	@Override
	public void setColorARGB(int argb) {
		mColor = argb;
		if (mGraphics != null) {
			// Only RGB reaches the Graphics; the alpha stays in mColor for fillRect.
			mGraphics.setColor(argb & 0xFFFFFF);
		}
	}

	@Override
	public void fillRect(int x, int y, int width, int height) {
		int alpha = mColor >>> 24;
		if (alpha == 0xFF) {
			// Set again because setGraphicsContext may have swapped in a Graphics that never got
			// this colour.
			mGraphics.setColor(mColor & 0xFFFFFF);
			mGraphics.fillRect(x, y, width, height);
		} else if (alpha > 0 && width > 0 && height > 0) {
			mFillPaint.setColor(mColor);
			mGraphics.getCanvas().drawRect(x, y, x + width, y + height, mFillPaint);
		}
	}

	@Override
	public int getClipX() {
		return mGraphics.getClipX();
	}

	@Override
	public int getClipY() {
		return mGraphics.getClipY();
	}

	@Override
	public int getClipWidth() {
		return mGraphics.getClipWidth();
	}

	@Override
	public int getClipHeight() {
		return mGraphics.getClipHeight();
	}

	@Override
	public void setClip(int x, int y, int width, int height) {
		mGraphics.setClip(x, y, width, height);
	}

	@Override
	public void setRotation(int degrees) {
		mRotation = degrees;
	}

	@Override
	public void setScale(int scaleX, int scaleY) {
		mScaleX = scaleX;
		mScaleY = scaleY;
	}

	@Override
	public void drawFrame(Bitmap bitmap, int sx, int sy, int width, int height, int x, int y, int pivotX, int pivotY) {
		drawFrame(mGraphics, bitmap, sx, sy, width, height, x, y, pivotX, pivotY, mRotation, mScaleX, mScaleY);
	}

	/**
	 * Draws a bitmap region on the Graphics' canvas with its pivot at (x, y), turned by rotation
	 * degrees and scaled by scaleX / 1024, scaleY / 1024 about the pivot.
	 */
	static void drawFrame(Graphics g, Bitmap bitmap, int sx, int sy, int width, int height, int x, int y,
			int pivotX, int pivotY, int rotation, int scaleX, int scaleY) {
		// A zero scale would collapse the frame, so the call returns before touching the canvas.
		if (bitmap == null || width <= 0 || height <= 0 || scaleX == 0 || scaleY == 0) {
			return;
		}
		Canvas canvas = g.getCanvas();
		smSrc.set(sx, sy, sx + width, sy + height);
		if (rotation == 0 && scaleX == SCALE_ONE && scaleY == SCALE_ONE) {
			// Example: a 32x48 region with pivot (16, 32) drawn at (100, 200) gets the destination
			// (84, 168)-(116, 216).
			smDst.set(x - pivotX, y - pivotY, x - pivotX + width, y - pivotY + height);
			canvas.drawBitmap(bitmap, smSrc, smDst, smBitmapPaint);
		} else {
			// Translate, then rotate, then scale, so the frame turns and stretches about its pivot
			// placed at (x, y); restore undoes all three for later draws.
			canvas.save();
			canvas.translate(x, y);
			canvas.rotate(rotation);
			canvas.scale(scaleX / (float) SCALE_ONE, scaleY / (float) SCALE_ONE);
			smDst.set(-pivotX, -pivotY, width - pivotX, height - pivotY);
			canvas.drawBitmap(bitmap, smSrc, smDst, smBitmapPaint);
			canvas.restore();
		}
	}
}
