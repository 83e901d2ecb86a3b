// Stand-in for the maker's commercial feed server (it can't be had): serves the stub feed of
// stubs/feed (on the class path under feed/) with the JDK's HTTP server at the address that the
// app's xml_url setting names. "{base}" in a feed file stands for this server's own address.
package com.altavel.starinvasionlite.phone;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class FeedServer {

	public static HttpServer start(String feedUrl) throws IOException {
		URL url = new URL(feedUrl);
		String base = url.getProtocol() + "://" + url.getHost() + ":" + url.getPort();
		HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			try (InputStream in = FeedServer.class.getResourceAsStream("/feed" + path)) {
				if (in == null) {
					exchange.sendResponseHeaders(404, -1);
					return;
				}
				byte[] body = in.readAllBytes();
				boolean xml = path.endsWith(".xml");
				if (xml) {
					body = new String(body, StandardCharsets.UTF_8).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
				}
				exchange.getResponseHeaders().set("Content-Type", xml ? "text/xml" : "application/octet-stream");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			} finally {
				exchange.close();
			}
		});
		server.start();
		return server;
	}
}
