package com.f1.http.handler;

import com.f1.http.HttpRequestResponse;

import java.io.IOException;
import java.net.URLConnection;

public abstract class AbstractHttpHandler {
	public abstract boolean canHandle(HttpRequestResponse request);

	/**
	 * Sets the response's content type from the extension of the request path. Subclasses call
	 * this before writing any output.
	 */
	public void handle(HttpRequestResponse request) throws IOException {
		request.setContentType(URLConnection.guessContentTypeFromName(request.getRequestPath()));
	}
}
