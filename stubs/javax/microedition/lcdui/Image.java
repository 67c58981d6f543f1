/*
 * Stand-in for the J2ME class javax.microedition.lcdui.Image (MIDP 2.0) on Android: an image held in an
 * android.graphics.Bitmap. Bridge member: getBitmap().
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.IOException;
import java.io.InputStream;

/**
 * Mutable images come from createImage(width, height) and can be drawn on through getGraphics();
 * decoded images are immutable.
 */
public class Image
{
	private final Bitmap mBitmap;
	private final boolean mMutable;

	private Image(Bitmap bitmap, boolean mutable)
	{
		mBitmap = bitmap;
		mMutable = mutable;
	}

	/**
	 * A new mutable image, white like in J2ME.
	 */
	public static Image createImage(int width, int height)
	{
		if (width <= 0 || height <= 0)
		{
			throw new IllegalArgumentException("image size " + width + "x" + height);
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xffffffff);
		return new Image(bitmap, true);
	}

	/**
	 * Decodes a PNG (or any format Android decodes) from the stream.
	 */
	public static Image createImage(InputStream stream) throws IOException
	{
		Bitmap bitmap = BitmapFactory.decodeStream(stream);
		if (bitmap == null)
		{
			throw new IOException("undecodable image data");
		}
		return new Image(bitmap, false);
	}

	public Graphics getGraphics()
	{
		if (!mMutable)
		{
			throw new IllegalStateException("immutable image");
		}
		return new Graphics(new Canvas(mBitmap));
	}

	public int getWidth()
	{
		return mBitmap.getWidth();
	}

	public int getHeight()
	{
		return mBitmap.getHeight();
	}

	public Bitmap getBitmap()
	{
		return mBitmap;
	}
}
