/*
 * Starts the real server once for the class on a free port and fetches both scripts over HTTP,
 * checking status, content type and fixed pieces of their text.
 */
package com.f1.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;

public class HttpServerMainTest {
	private static int port;

	@BeforeClass
	public static void startServer() throws IOException {
		// Binding port 0 lets the OS pick a free port, which is read and then released for the
		// server to bind.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// main returns after starting, leaving the server running for every test in the class.
		HttpServerMain.main(new String[] { String.valueOf(port) });
	}

	private static HttpURLConnection get(String path) throws IOException {
		return (HttpURLConnection) new URL("http://localhost:" + port + path).openConnection();
	}

	private static String script(String path) throws IOException {
		HttpURLConnection connection = get(path);
		assertEquals(200, connection.getResponseCode());
		assertEquals("text/javascript", connection.getContentType());
		try (InputStream in = connection.getInputStream()) {
			// Bodies are decoded as UTF-8 and matched with CRLF line ends and tabs exactly as
			// served.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void servesOpenFinScript() throws IOException {
		String text = script("/amiweb/ami_openfin.js");
		assertTrue(text.startsWith("//AMI Interface to Openfin's JS\r\nfunction OpenFinServer(){\r\n"));
		assertTrue(text.contains(".catch(error => this.peer.sendToServer(\"onError\", 'connectClientChannel', error));\r\n"));
		assertTrue(text.endsWith("fin.InterApplicationBus.unsubscribe({uuid:'*'}, channel,handler);\r\n\t\t}\r\n\t}\r\n}"));
	}

	@Test
	public void servesSliderScript() throws IOException {
		String text = script("/portal/rsc/javascript/slider.js");
		assertTrue(text.startsWith("function Slider(element, value, minVal, maxVal, "));
		assertTrue(text.endsWith("\tthis.updateStyles();\r\n\t\r\n}"));
		assertTrue(text.contains("\tthis.initGrabber2(that);\r\n\tthis.setValue(value, true, false, value2);\r\n}"));
		assertTrue(text.contains("\tthis.hide();\r\n\tthis.element.removeChild(this.input);\r\n"));
	}

	@Test
	public void unknownPathIsNotFound() throws IOException {
		// Paths match exactly: a longer path under a script and the root both get 404.
		assertEquals(404, get("/amiweb/ami_openfin.js/x").getResponseCode());
		assertEquals(404, get("/").getResponseCode());
	}
}
