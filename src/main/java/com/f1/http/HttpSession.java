/*
 * A session that holds the locale formatter it was made with.
 */
package com.f1.http;

import com.f1.utils.LocaleFormatter;

public class HttpSession {
	private final LocaleFormatter formatter;

	public HttpSession(LocaleFormatter formatter) {
		this.formatter = formatter;
	}

	public LocaleFormatter getFormatter() {
		return formatter;
	}
}
