package centre;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the centre's REST server: answers each HttpUtils call with the records of
 * centre.json under its path that match the query (dates up to the one asked), 404 where none
 * does; serves the images in stubs/; keeps and prints the registrations.
 */
public class CentreServer {
	public static final List<String> registrations = new ArrayList<>();
	private static HttpServer server;

	/** Listens on the port of the app's server setting. */
	public static void start(String serverUrl) throws IOException {
		JsonObject data = JsonParser.parseReader(new FileReader("stubs/centre.json")).getAsJsonObject();
		server = HttpServer.create(new InetSocketAddress("localhost", URI.create(serverUrl).getPort()), 0);
		server.createContext("/", exchange -> answer(exchange, data));
		server.start();
	}

	public static void stop() {
		server.stop(0);
	}

	private static void answer(HttpExchange exchange, JsonObject data) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		String query = exchange.getRequestURI().getQuery();
		byte[] body = null;
		File image = new File("stubs", path.replace("images/", ""));
		if (path.startsWith("images/") && image.isFile()) {
			body = Files.readAllBytes(image.toPath());
		} else if (path.equals("register")) {
			registrations.add(query + " " + new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
			System.out.println("registered: " + registrations.get(registrations.size() - 1));
			body = new byte[0];
		} else {
			// The ad count is the countToShow of the provider's ad.
			String name = path.equals("adcount") ? "ad" : path;
			JsonArray found = new JsonArray();
			for (JsonElement record : data.getAsJsonArray(name)) {
				if (matches(record.getAsJsonObject(), query)) found.add(record);
			}
			if (found.size() > 0) {
				JsonElement answer = name.matches("notifications|albums|info") ? found : found.get(0);
				body = (name.equals(path) ? answer : answer.getAsJsonObject().get("countToShow")).toString().getBytes("UTF-8");
			}
		}
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
		if (body != null) exchange.getResponseBody().write(body);
		exchange.close();
	}

	private static boolean matches(JsonObject record, String query) {
		for (String parameter : query.split("&")) {
			String[] pair = parameter.split("=", 2);
			if (!record.has(pair[0])) continue;
			String value = record.get(pair[0]).getAsString();
			if (pair[0].equals("date") ? value.compareTo(pair[1]) > 0 : !value.equals(pair[1])) return false;
		}
		return true;
	}
}
