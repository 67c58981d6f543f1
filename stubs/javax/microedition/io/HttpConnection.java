/*
 * Stand-in for the J2ME interface javax.microedition.io.HttpConnection (MIDP 2.0): the HTTP calls the
 * game makes. Connector.open returns one, done over java.net.HttpURLConnection.
 */
package javax.microedition.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An HTTP request: set method and headers, write the body, then read the response.
 */
public interface HttpConnection extends Connection
{
	String GET = "GET";
	String POST = "POST";
	int HTTP_OK = 200;

	void setRequestMethod(String method) throws IOException;

	void setRequestProperty(String key, String value) throws IOException;

	OutputStream openOutputStream() throws IOException;

	/**
	 * Sends the request if not yet sent and returns the HTTP status.
	 */
	int getResponseCode() throws IOException;

	InputStream openInputStream() throws IOException;
}
