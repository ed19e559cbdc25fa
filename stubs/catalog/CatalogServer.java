// Stand-in for the app catalogue server, which can't be had here. It answers the POST that
// Start_Activity.fetchApps sends with every app of apps.tsv beside this file but the one whose
// package is pid, and serves each app's icon from icons/. It listens on loopback only.
// Start it from the project's root: java stubs/catalog/CatalogServer.java PORT
package catalog;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class CatalogServer {
	static final Path DIR = Paths.get("stubs", "catalog");

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}

	/** Starts the server on the given port of loopback, 0 for a free one. */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		List<String[]> apps = new ArrayList<>();
		for (String line : Files.readAllLines(DIR.resolve("apps.tsv"), UTF_8)) {
			if (!line.isBlank()) {
				apps.add(line.split("\t"));
			}
		}
		String iconBase = "http://127.0.0.1:" + server.getAddress().getPort() + "/icons/";
		server.createContext("/www/app_vidmade.php", exchange -> {
			String pid = null;
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
				String[] field = pair.split("=", 2);
				if (field.length == 2 && URLDecoder.decode(field[0], UTF_8).equals("pid")) {
					pid = URLDecoder.decode(field[1], UTF_8);
				}
			}
			StringBuilder list = new StringBuilder();
			for (String[] app : apps) {
				if (pid != null && !app[1].equals(pid)) {
					list.append(list.length() == 0 ? "" : ",").append("{\"app_name\":").append(quote(app[0]))
							.append(",\"package_name\":").append(quote(app[1]))
							.append(",\"infinity_icon\":").append(quote(iconBase + app[2])).append('}');
				}
			}
			String body = list.length() == 0 ? "{\"success\":0}" : "{\"success\":1,\"app_list\":[" + list + "]}";
			send(exchange, "application/json", body.getBytes(UTF_8));
		});
		server.createContext("/icons/", exchange -> {
			String name = exchange.getRequestURI().getPath().substring("/icons/".length());
			for (String[] app : apps) {
				if (app[2].equals(name)) {
					send(exchange, "image/png", Files.readAllBytes(DIR.resolve("icons").resolve(name)));
					return;
				}
			}
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		server.start();
		return server;
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
