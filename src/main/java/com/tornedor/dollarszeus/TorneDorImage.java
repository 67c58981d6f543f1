package com.tornedor.dollarszeus;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * An image resource by id: the class-path file r/&lt;rid&gt;.png.
 */
public class TorneDorImage
{
	private final Image mImage;

	/**
	 * @throws IOException if the image is absent or cannot be decoded
	 */
	public TorneDorImage(int rid) throws IOException
	{
		InputStream in = TorneDorImage.class.getResourceAsStream("/r/" + rid + ".png");
		if (in == null)
		{
			throw new IOException("no image " + rid);
		}
		try
		{
			mImage = Image.createImage(in);
		}
		finally
		{
			in.close();
		}
	}

	public Image getImage()
	{
		return mImage;
	}

	public int getWidth()
	{
		return mImage.getWidth();
	}

	public int getHeight()
	{
		return mImage.getHeight();
	}
}
