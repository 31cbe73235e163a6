/*
 * Routes each request through exact-path lookup, the handler's canHandle check and its handle
 * call, then turns the buffered body and content type into the HTTP reply. The session manager and
 * handler map live as long as the server and are shared by every request it serves.
 */
package com.f1.http;

import com.f1.http.handler.AbstractHttpHandler;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves the registered handlers over HTTP with the JDK's built-in server. A request goes to the
 * handler registered at exactly its path, if that handler can handle it; any other request gets
 * 404.
 */
public class HttpServer {
	/**
	 * Shared by all requests; HttpRequestResponse asks it for new sessions.
	 */
	private final HttpSessionManager httpSessionManager = new HttpSessionManager();
	/**
	 * Keys are whole request paths, so no prefix or wildcard matching happens; adding the same
	 * path again replaces the earlier handler.
	 */
	private final Map<String, AbstractHttpHandler> handlers = new HashMap<String, AbstractHttpHandler>();

	public HttpSessionManager getHttpSessionManager() {
		return httpSessionManager;
	}

	public void addHandler(String path, AbstractHttpHandler handler) {
		handlers.put(path, handler);
	}

	public void start(int port) throws IOException {
		com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new InetSocketAddress(port), 0);
		// One root context catches every path, so routing is done by serve rather than by the
		// JDK's context matching.
		server.createContext("/", this::serve);
		server.start();
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			// Only the decoded path is used; a query string doesn't change which handler is
			// picked.
			String path = exchange.getRequestURI().getPath();
			AbstractHttpHandler handler = handlers.get(path);
			HttpRequestResponse requestResponse = new HttpRequestResponse(this, path);
			// A missing handler and a refusing handler both give 404; -1 means no body is sent.
			if (handler == null || !handler.canHandle(requestResponse)) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			handler.handle(requestResponse);
			// getBody flushes the print stream first, so all handler output is in the array before
			// its length is taken.
			byte[] body = requestResponse.getBody();
			// When the handler left the type null, no Content-Type header is set here.
			if (requestResponse.getContentType() != null)
				exchange.getResponseHeaders().set("Content-Type", requestResponse.getContentType());
			// The exact length is known from the buffer, so a fixed-length reply is sent rather
			// than a chunked one.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
		} finally {
			// Closing in finally ends the exchange after a 404 return or an exception from the
			// handler too.
			exchange.close();
		}
	}
}
