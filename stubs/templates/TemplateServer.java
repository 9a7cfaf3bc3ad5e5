/*
 * Stand-in for the two template download hosts the app names (www.templates.example, files.example):
 * an HTTP server on 127.0.0.1 serving <folder>/<host>/<decoded path>, 404 for what is absent.
 * The app reaches it through the JVM's http.proxyHost / http.proxyPort settings, so requests
 * arrive in absolute form (http://host/path).
 * Usage: java -cp target/classes templates.TemplateServer <folder> <port>
 */
package templates;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class TemplateServer {

	public static HttpServer start(final File folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			URI uri = exchange.getRequestURI();
			// A request without a host, as a direct non-proxy request has, resolves under a folder
			// named null and gets 404, where a real host would serve it.
			File file = new File(folder, uri.getHost() + uri.getPath());
			if (file.isFile()) {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("Serving " + args[0] + " on 127.0.0.1:" + server.getAddress().getPort());
	}
}
