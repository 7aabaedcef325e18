/*
 * Stand-in for the app's own account server (service/API/api.php), which can't
 * be had here. Run it alone with: java stubs/accountserver/AccountServer.java PORT
 * It keeps its users in memory and answers every GET with
 * {"success": true|false, "message": "...", "email": "..." (checkLogin only)}.
 */
package accountserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class AccountServer {

	private final Map<String, Map<String, String>> users = new HashMap<>();
	private final HttpServer server;

	public AccountServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/service/API/api.php", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		new AccountServer(Integer.parseInt(args[0]));
		System.out.println("Account server on 127.0.0.1:" + args[0]);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
			String[] parts = pair.split("=", 2);
			query.put(parts[0], parts.length < 2 ? "" : URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
		}
		byte[] body = answer(query).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private synchronized String answer(Map<String, String> query) {
		String name = query.getOrDefault("userName", "");
		Map<String, String> user = users.get(name);
		if (query.containsKey("doSignup")) {
			// A Google or Facebook user signing up again from its source returns
			boolean returning = user != null && !"Custom".equals(user.get("source"))
					&& user.get("source").equals(query.get("source"));
			if (name.isEmpty() || user != null && !returning) {
				return reply(false, "This user name is taken or empty", null);
			}
			users.putIfAbsent(name, query);
			return reply(true, "Signed up", null);
		} else if (query.containsKey("checkLogin")) {
			if (user == null || user.get("password").isEmpty()
					|| !user.get("password").equals(query.get("password"))) {
				return reply(false, "Wrong user name or password", null);
			}
			return reply(true, "Logged in", user.get("email"));
		} else if (user == null) {
			return reply(false, "Unknown user", null);
		} else if (query.containsKey("updateUserInfo")) {
			for (String key : new String[] { "email", "password", "source", "language" }) {
				user.put(key, query.getOrDefault(key, ""));
			}
			return reply(true, "Profile updated", null);
		} else if (query.containsKey("forgotPassword")) {
			return reply(true, "A password reset goes to " + user.get("email"), null);
		}
		return reply(false, "Unknown request", null);
	}

	private static String reply(boolean success, String message, String email) {
		return "{\"success\":" + success + ",\"message\":" + quote(message)
				+ (email == null ? "" : ",\"email\":" + quote(email)) + "}";
	}

	private static String quote(String text) {
		return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}
}
