package com.tornedor.dollarszeus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

/**
 * An image downloaded from an address in the background (friend pictures). The listener, if any,
 * is told on the main thread once the download has ended, whether the image loaded or not, so a
 * chain of downloads goes on past a missing picture.
 */
public class ExternalImage
{
	private static final Handler smMainThread = new Handler(Looper.getMainLooper());

	private String mUrl;
	private ExternalImageLoadingListener mListener;
	private Image mImage;
	private boolean mLoading;

	public ExternalImage(String url, ExternalImageLoadingListener listener)
	{
		mUrl = url;
		mListener = listener;
	}

	/** Starts the download once; later calls do nothing. */
	public void startLoading()
	{
		if (mLoading) {
			return;
		}
		mLoading = true;
		new Thread(new Runnable() {
			public void run()
			{
				final Image image = download(mUrl);
				smMainThread.post(new Runnable() {
					public void run()
					{
						mImage = image;
						if (mListener != null) {
							mListener.imageLoadedReceived(ExternalImage.this);
						}
					}
				});
			}
		}).start();
	}

	private static Image download(String url)
	{
		HttpConnection connection = null;
		try {
			connection = (HttpConnection) Connector.open(url);
			connection.setRequestMethod(HttpConnection.GET);
			if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.openInputStream();
			try {
				return Image.createImage(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.w("ExternalImage", "no image from " + url + ": " + e);
			return null;
		} finally {
			if (connection != null) {
				try {
					connection.close();
				} catch (IOException e) {
					// nothing left to release
				}
			}
		}
	}

	public boolean isLoaded()
	{
		return mImage != null;
	}

	/** The picture, null until loaded (or when it could not be loaded). */
	public Image getImage()
	{
		return mImage;
	}
}
