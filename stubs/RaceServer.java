/*
 * A plain stand-in for the game's race server, not a rebuild of it: it answers the three POSTs
 * that HttpStart, HttpRace and HttpEnd send, computed from what was posted, with all state in
 * memory. It listens on 127.0.0.1 only.
 *
 * Run alone:  java stubs/RaceServer.java 8080
 * then point _Settings.HTTP_ADDRESS at http://127.0.0.1:8080/
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RaceServer {
	/** A new game starts this long after its first player joins. */
	static final long START_DELAY = 3000;

	static class User {
		String name, avatar;
		Double speed;
	}

	static class Game {
		long start;
		Map<String, String[]> progress = new LinkedHashMap<String, String[]>(); // userid -> found, elapsed
	}

	final Map<String, User> users = new HashMap<String, User>();
	final Map<String, Game> games = new HashMap<String, Game>();
	int nextUser = 1, nextGame = 1;
	Game open;
	String openId;
	final HttpServer server;

	/** Listens on 127.0.0.1 at the given port; 0 takes a free one. */
	public RaceServer(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Map<String, String> form = new HashMap<String, String>();
			for (String pair : body.split("&")) {
				String[] kv = pair.split("=", 2);
				if (kv.length == 2)
					form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
			String path = exchange.getRequestURI().getPath();
			String reply;
			synchronized (this) {
				reply = path.endsWith("compete_start.php") ? start(form)
						: path.endsWith("compete_race.php") ? race(form)
						: path.endsWith("compete_end.php") ? end(form) : null;
			}
			byte[] out = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(reply == null ? 404 : 200, out.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(out);
			}
		});
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	String start(Map<String, String> form) {
		String userid = form.get("userid");
		if (userid == null || !users.containsKey(userid))
			userid = "" + nextUser++;
		User u = users.computeIfAbsent(userid, k -> new User());
		u.name = form.getOrDefault("username", "anonymous");
		u.avatar = form.getOrDefault("avatar", "0");
		long now = System.currentTimeMillis();
		if (open == null || open.start <= now) {
			open = new Game();
			open.start = now + START_DELAY;
			openId = "" + nextGame++;
			games.put(openId, open);
		}
		open.progress.putIfAbsent(userid, new String[] { "0", "0" });
		return userid + ":" + openId + ":" + open.progress.size() + "-" + (open.start - now) / 1000;
	}

	String race(Map<String, String> form) {
		Game g = games.get(form.get("gameid"));
		String userid = form.get("userid");
		if (g == null || !g.progress.containsKey(userid))
			return "0!0";
		g.progress.put(userid, new String[] { form.getOrDefault("found", "0"), form.getOrDefault("elapsed", "0") });
		long left = g.start - System.currentTimeMillis();
		StringBuilder sb = new StringBuilder(left <= 0 ? "1" : "0").append('!').append(Math.max(0, left) / 1000.0);
		for (Map.Entry<String, String[]> e : g.progress.entrySet()) {
			User u = users.get(e.getKey());
			sb.append('!').append(e.getKey()).append(":0:").append(e.getValue()[0]).append(':').append(e.getValue()[1])
					.append(':').append(u.avatar).append(':').append(u.name);
		}
		return sb.toString();
	}

	String end(Map<String, String> form) {
		String userid = form.get("userid");
		User me = users.get(userid);
		if (me == null)
			return "";
		me.speed = Double.parseDouble(form.get("speed"));
		int rank = 0, total = 0;
		for (User u : users.values()) {
			if (u.speed == null)
				continue;
			total++;
			if (u.speed > me.speed)
				rank++;
		}
		return userid + ":" + rank + ":" + total;
	}

	public static void main(String[] args) throws Exception {
		RaceServer s = new RaceServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("race stand-in listening on http://127.0.0.1:" + s.port() + "/");
	}
}
