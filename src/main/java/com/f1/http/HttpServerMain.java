package com.f1.http;

import com.f1._jsps.amiweb_ami_openfin_js_1;
import com.f1._jsps.portal_rsc_javascript_slider_js_1;

import java.io.IOException;

/**
 * Starts the HTTP server with both script pages, on the port given as the first argument (8080
 * when none is given).
 */
public class HttpServerMain {
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = new HttpServer();
		server.addHandler("/amiweb/ami_openfin.js", new amiweb_ami_openfin_js_1());
		server.addHandler("/portal/rsc/javascript/slider.js", new portal_rsc_javascript_slider_js_1());
		server.start(port);
		System.out.println("listening on port " + port);
	}
}
