/*
 * Stand-in for the Facebook sign-in and Graph service (outside code): a tiny HTTP server on this
 * machine's loopback address that the game's DollarsFacebookConnection talks to, at the address in
 * app property 20. It signs any app in, lists a fixed set of friends with pictures, and accepts
 * posts to feeds, printing each. Start: FacebookServer.main(port), default 8766.
 */
package standin.facebook;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * One handler serves every path: the token endpoint hands out numbered tokens kept in memory, the
 * picture path answers without a token, and the friends list and feed posts need a token this
 * instance issued, or get 401. Tokens and posts are read and changed under the instance lock.
 */
public final class FacebookServer
{
	/** The player's friends: id, name, whether they play the game too. */
	private static final String[][] FRIENDS = {
		{ "1001", "Ann", "true" }, { "1002", "Ben", "true" }, { "1003", "Cid", "false" },
		{ "1004", "Dee", "true" }, { "1005", "Eve", "false" },
	};

	private final HttpServer mServer;
	private final List<String> mTokens = new ArrayList<String>();
	private final List<String> mPosts = new ArrayList<String>();

	public FacebookServer(int port) throws IOException
	{
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mServer.createContext("/", this::handle);
	}

	public static void main(String[] args) throws IOException
	{
		FacebookServer server = new FacebookServer(args.length > 0 ? Integer.parseInt(args[0]) : 8766);
		server.start();
		System.out.println("Facebook stand-in listening on " + server.getAddress());
	}

	public void start()
	{
		mServer.start();
	}

	public void stop()
	{
		mServer.stop(0);
	}

	public String getAddress()
	{
		return "http://127.0.0.1:" + mServer.getAddress().getPort();
	}

	/** The posts received, as "target: message", oldest first. */
	public synchronized List<String> getPosts()
	{
		return new ArrayList<String>(mPosts);
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
			if ("POST".equals(exchange.getRequestMethod())) {
				params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), "UTF-8")));
			}
			String[] parts = path.substring(1).split("/");
			if (path.equals("/oauth/access_token")) {
				// Any non-empty client_id is signed in here, while Facebook's token endpoint also
				// requires the app secret.
				if (params.getOrDefault("client_id", "").isEmpty()) {
					reply(exchange, 400, "{\"error\":\"no client_id\"}");
					return;
				}
				String token;
				synchronized (this) {
					token = "token-" + (mTokens.size() + 1);
					mTokens.add(token);
				}
				reply(exchange, 200, "{\"access_token\":\"" + token + "\"}");
			} else if (parts.length == 2 && parts[1].equals("picture")) {
				replyPicture(exchange, parts[0]);
			} else if (!isSignedIn(params.get("access_token"))) {
				reply(exchange, 401, "{\"error\":\"not signed in\"}");
			} else if (path.equals("/me/friends")) {
				StringBuilder data = new StringBuilder("{\"data\":[");
				for (int i = 0; i < FRIENDS.length; i++) {
					data.append(i > 0 ? "," : "").append("{\"id\":\"").append(FRIENDS[i][0]).append("\",\"name\":\"").append(FRIENDS[i][1])
							.append("\",\"picture\":\"").append(getAddress()).append('/').append(FRIENDS[i][0]).append("/picture\",\"installed\":")
							.append(FRIENDS[i][2]).append('}');
				}
				reply(exchange, 200, data.append("]}").toString());
			} else if (parts.length == 2 && parts[1].equals("feed") && "POST".equals(exchange.getRequestMethod())) {
				String post = parts[0] + ": " + params.getOrDefault("message", "");
				synchronized (this) {
					mPosts.add(post);
				}
				System.out.println("Facebook stand-in: post to " + post);
				reply(exchange, 200, "{\"id\":\"" + parts[0] + "_" + mPosts.size() + "\"}");
			} else {
				reply(exchange, 404, "{\"error\":\"unknown path " + path + "\"}");
			}
		} finally {
			exchange.close();
		}
	}

	private synchronized boolean isSignedIn(String token)
	{
		return token != null && mTokens.contains(token);
	}

	/** A 48x48 picture in a colour of its own for each id. */
	private static void replyPicture(HttpExchange exchange, String id) throws IOException
	{
		BufferedImage picture = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		// This gives a solid colour square, where Facebook serves the user's profile photo.
		Color colour = Color.getHSBColor((id.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
		for (int x = 0; x < 48; x++) {
			for (int y = 0; y < 48; y++) {
				picture.setRGB(x, y, colour.getRGB());
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(picture, "png", png);
		exchange.getResponseHeaders().set("Content-Type", "image/png");
		exchange.sendResponseHeaders(200, png.size());
		exchange.getResponseBody().write(png.toByteArray());
	}

	private static Map<String, String> parse(String form) throws IOException
	{
		Map<String, String> params = new HashMap<String, String>();
		if (form != null && !form.isEmpty()) {
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private static void reply(HttpExchange exchange, int status, String json) throws IOException
	{
		byte[] body = json.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
	}
}
