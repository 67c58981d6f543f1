/*
 * Stand-in for the J2ME class javax.microedition.lcdui.Graphics (MIDP 2.0) on Android: the J2ME drawing
 * calls the game makes, done on an android.graphics.Canvas. Bridge members: Graphics(Canvas) and
 * getCanvas(), whose canvas honours the current clip and translation.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * J2ME drawing context over a Canvas. Coordinates are translated by translate(); the clip is kept
 * in canvas coordinates and replaced by setClip, narrowed by clipRect.
 */
public class Graphics
{
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	private final Canvas mCanvas;
	private final int mBaseSaveCount;
	private final Paint mPaint = new Paint();
	private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final RectF mDst = new RectF();
	private int mColor;
	private Font mFont = Font.getDefaultFont();
	private int mTranslateX;
	private int mTranslateY;
	private int mClipX;
	private int mClipY;
	private int mClipWidth;
	private int mClipHeight;

	/**
	 * Draws on the given canvas; the clip starts as the whole canvas.
	 */
	public Graphics(Canvas canvas)
	{
		mCanvas = canvas;
		mBaseSaveCount = canvas.save();
		mClipWidth = canvas.getWidth();
		mClipHeight = canvas.getHeight();
		setColor(0);
		applyState();
	}

	/**
	 * The canvas with the current clip and translation applied, for drawing with alpha, rotation or
	 * scale. A later setClip, clipRect or translate resets the canvas state.
	 */
	public Canvas getCanvas()
	{
		return mCanvas;
	}

	private void applyState()
	{
		mCanvas.restoreToCount(mBaseSaveCount);
		mCanvas.save();
		mCanvas.clipRect(mClipX, mClipY, mClipX + Math.max(0, mClipWidth), mClipY + Math.max(0, mClipHeight));
		mCanvas.translate(mTranslateX, mTranslateY);
	}

	public void translate(int x, int y)
	{
		mTranslateX += x;
		mTranslateY += y;
		applyState();
	}



	public void setColor(int rgb)
	{
		mColor = rgb & 0x00ffffff;
		mPaint.setColor(0xff000000 | mColor);
	}

	public void setColor(int red, int green, int blue)
	{
		setColor(((red & 0xff) << 16) | ((green & 0xff) << 8) | (blue & 0xff));
	}

	public int getColor()
	{
		return mColor;
	}

	public void setFont(Font font)
	{
		mFont = (font == null) ? Font.getDefaultFont() : font;
	}

	public Font getFont()
	{
		return mFont;
	}

	public int getClipX()
	{
		return mClipX - mTranslateX;
	}

	public int getClipY()
	{
		return mClipY - mTranslateY;
	}

	public int getClipWidth()
	{
		return mClipWidth;
	}

	public int getClipHeight()
	{
		return mClipHeight;
	}

	public void setClip(int x, int y, int width, int height)
	{
		mClipX = x + mTranslateX;
		mClipY = y + mTranslateY;
		mClipWidth = width;
		mClipHeight = height;
		applyState();
	}

	public void clipRect(int x, int y, int width, int height)
	{
		int left = Math.max(mClipX, x + mTranslateX);
		int top = Math.max(mClipY, y + mTranslateY);
		int right = Math.min(mClipX + mClipWidth, x + mTranslateX + width);
		int bottom = Math.min(mClipY + mClipHeight, y + mTranslateY + height);
		mClipX = left;
		mClipY = top;
		mClipWidth = Math.max(0, right - left);
		mClipHeight = Math.max(0, bottom - top);
		applyState();
	}

	public void fillRect(int x, int y, int width, int height)
	{
		if (width > 0 && height > 0)
		{
			mPaint.setStyle(Paint.Style.FILL);
			mCanvas.drawRect(x, y, x + width, y + height, mPaint);
		}
	}

	/**
	 * Outlines the rectangle; like J2ME it covers width + 1 by height + 1 pixels.
	 */
	public void drawRect(int x, int y, int width, int height)
	{
		if (width >= 0 && height >= 0)
		{
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(0);
			mCanvas.drawRect(x + 0.5f, y + 0.5f, x + width + 0.5f, y + height + 0.5f, mPaint);
		}
	}

	public void drawLine(int x1, int y1, int x2, int y2)
	{
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(0);
		mCanvas.drawLine(x1 + 0.5f, y1 + 0.5f, x2 + 0.5f, y2 + 0.5f, mPaint);
		mCanvas.drawPoint(x2 + 0.5f, y2 + 0.5f, mPaint);
	}

	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
	{
		if (width > 0 && height > 0)
		{
			mPaint.setStyle(Paint.Style.FILL);
			mDst.set(x, y, x + width, y + height);
			mCanvas.drawRoundRect(mDst, arcWidth / 2f, arcHeight / 2f, mPaint);
		}
	}

	/**
	 * Draws text in the current font and colour at the anchor point (0 means TOP | LEFT).
	 */
	public void drawString(String str, int x, int y, int anchor)
	{
		Paint paint = mFont.getPaint();
		paint.setColor(0xff000000 | mColor);
		int width = mFont.stringWidth(str);
		if ((anchor & HCENTER) != 0)
		{
			x -= width / 2;
		}
		else if ((anchor & RIGHT) != 0)
		{
			x -= width;
		}
		int baseline;
		if ((anchor & BASELINE) != 0)
		{
			baseline = y;
		}
		else if ((anchor & BOTTOM) != 0)
		{
			baseline = y - (mFont.getHeight() - mFont.getBaselinePosition());
		}
		else if ((anchor & VCENTER) != 0)
		{
			baseline = y - mFont.getHeight() / 2 + mFont.getBaselinePosition();
		}
		else
		{
			baseline = y + mFont.getBaselinePosition();
		}
		mCanvas.drawText(str, x, baseline, paint);
	}

	/**
	 * Draws the image with its anchor point at (x, y) (0 means TOP | LEFT).
	 */
	public void drawImage(Image img, int x, int y, int anchor)
	{
		Bitmap bitmap = img.getBitmap();
		x = anchorX(x, bitmap.getWidth(), anchor);
		y = anchorY(y, bitmap.getHeight(), anchor);
		mCanvas.drawBitmap(bitmap, x, y, mBitmapPaint);
	}

	private static int anchorX(int x, int width, int anchor)
	{
		if ((anchor & HCENTER) != 0)
		{
			return x - width / 2;
		}
		if ((anchor & RIGHT) != 0)
		{
			return x - width;
		}
		return x;
	}

	private static int anchorY(int y, int height, int anchor)
	{
		if ((anchor & VCENTER) != 0)
		{
			return y - height / 2;
		}
		if ((anchor & BOTTOM) != 0)
		{
			return y - height;
		}
		return y;
	}
}
