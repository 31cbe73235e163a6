package com.f1.http;

import com.f1.utils.FastPrintStream;

import java.io.ByteArrayOutputStream;

/**
 * One request and its response. The response body is buffered until the server sends it.
 */
public class HttpRequestResponse {
	private final HttpServer httpServer;
	private final String requestPath;
	private final ByteArrayOutputStream body = new ByteArrayOutputStream();
	private final FastPrintStream out = new FastPrintStream(body);
	private String contentType;
	private HttpSession session;

	public HttpRequestResponse(HttpServer httpServer, String requestPath) {
		this.httpServer = httpServer;
		this.requestPath = requestPath;
	}

	public HttpServer getHttpServer() {
		return httpServer;
	}

	public String getRequestPath() {
		return requestPath;
	}

	public FastPrintStream getOutputStream() {
		return out;
	}

	/**
	 * Returns this request's session, made by the session manager only when create is true;
	 * otherwise null until one is made.
	 */
	public HttpSession getSession(boolean create) {
		if (session == null && create)
			session = httpServer.getHttpSessionManager().newSession();
		return session;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public byte[] getBody() {
		out.flush();
		return body.toByteArray();
	}
}
