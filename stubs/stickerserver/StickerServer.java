// Stand-in for the online sticker server, which can't be had here: a small working server on this
// machine. GET /stickers.txt lists the image files of a folder, one URL a line; GET /<name> serves
// that file. Start: java stubs/stickerserver/StickerServer.java [port] [folder]
package stickerserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public final class StickerServer {
	private StickerServer() {
	}

	public static HttpServer start(int port, final File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String name = exchange.getRequestURI().getPath().substring(1);
			if (name.equals("stickers.txt")) {
				String[] names = folder.list((dir, file) -> file.endsWith(".png"));
				Arrays.sort(names);
				StringBuilder list = new StringBuilder();
				for (String file : names) {
					list.append("http://").append(exchange.getRequestHeaders().getFirst("Host"))
							.append('/').append(file).append('\n');
				}
				send(exchange, 200, list.toString().getBytes(StandardCharsets.UTF_8));
			} else {
				File file = new File(folder, name);
				boolean found = !name.contains("/") && file.isFile();
				send(exchange, found ? 200 : 404, found ? Files.readAllBytes(file.toPath()) : new byte[0]);
			}
		});
		server.start();
		return server;
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		File folder = new File(args.length > 1 ? args[1] : "stubs/stickerserver/images");
		start(port, folder);
		System.out.println("Serving " + folder + " at http://localhost:" + port + "/stickers.txt");
	}
}
