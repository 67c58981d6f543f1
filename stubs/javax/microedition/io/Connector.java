/*
 * Stand-in for the J2ME class javax.microedition.io.Connector (CLDC) on Android: opens http:// and
 * https:// URLs as HttpConnection objects over java.net.HttpURLConnection.
 */
package javax.microedition.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Factory of connections by URL.
 */
public class Connector
{
	private Connector()
	{
	}

	public static Connection open(String url) throws IOException
	{
		if (!url.startsWith("http://") && !url.startsWith("https://"))
		{
			throw new IOException("cannot open " + url);
		}
		return new Http((HttpURLConnection) new URL(url).openConnection());
	}

	/**
	 * HttpConnection over HttpURLConnection; the request goes out when the response is first read.
	 */
	private static final class Http implements HttpConnection
	{
		private final HttpURLConnection mConnection;

		Http(HttpURLConnection connection)
		{
			mConnection = connection;
			mConnection.setConnectTimeout(10000);
			mConnection.setReadTimeout(10000);
		}

		public void setRequestMethod(String method) throws IOException
		{
			mConnection.setRequestMethod(method);
		}

		public void setRequestProperty(String key, String value)
		{
			mConnection.setRequestProperty(key, value);
		}

		public OutputStream openOutputStream() throws IOException
		{
			mConnection.setDoOutput(true);
			return mConnection.getOutputStream();
		}

		public int getResponseCode() throws IOException
		{
			return mConnection.getResponseCode();
		}

		/**
		 * The response body, also for an error status.
		 */
		public InputStream openInputStream() throws IOException
		{
			if (mConnection.getResponseCode() >= 400)
			{
				InputStream error = mConnection.getErrorStream();
				if (error != null)
				{
					return error;
				}
			}
			return mConnection.getInputStream();
		}

		public void close()
		{
			mConnection.disconnect();
		}
	}
}
