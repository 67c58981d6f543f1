/*
 * Stand-in for the tracking server that FederalInterface posts sessions and purchases to (outside
 * code): a tiny HTTP server on this machine's loopback address, at the address in app property 21.
 * It accepts every POST, prints its path and JSON body, and answers {"status":"ok"}.
 * Start: TrackingServer.main(port), default 8765.
 */
package standin.tracking;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public final class TrackingServer
{
	private final HttpServer mServer;
	private final List<String> mReceived = new ArrayList<String>();

	public TrackingServer(int port) throws IOException
	{
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mServer.createContext("/", this::handle);
	}

	public static void main(String[] args) throws IOException
	{
		TrackingServer server = new TrackingServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		server.start();
		System.out.println("Tracking stand-in listening on http://127.0.0.1:" + server.mServer.getAddress().getPort());
	}

	public void start()
	{
		mServer.start();
	}

	public void stop()
	{
		mServer.stop(0);
	}

	/** What was posted, as "path body", oldest first. */
	public synchronized List<String> getReceived()
	{
		return new ArrayList<String>(mReceived);
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		try {
			if (!"POST".equals(exchange.getRequestMethod())) {
				exchange.sendResponseHeaders(405, -1);
				return;
			}
			String line = exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			synchronized (this) {
				mReceived.add(line);
			}
			System.out.println("Tracking stand-in: " + line);
			byte[] body = "{\"status\":\"ok\"}".getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
		} finally {
			exchange.close();
		}
	}
}
