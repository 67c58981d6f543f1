/*
 * Stand-in for the J2ME interface javax.microedition.io.Connection (CLDC): what Connector.open returns.
 */
package javax.microedition.io;

import java.io.IOException;

public interface Connection
{
	void close() throws IOException;
}
