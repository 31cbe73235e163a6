/*
 * Makes sessions that all share one formatter built from the JVM's default locale when the manager
 * is created.
 */
package com.f1.http;

import com.f1.utils.LocaleFormatter;

import java.util.Locale;

public class HttpSessionManager {
	private final LocaleFormatter defaultFormatter = new LocaleFormatter(Locale.getDefault());

	public LocaleFormatter getDefaultFormatter() {
		return defaultFormatter;
	}

	public HttpSession newSession() {
		return new HttpSession(defaultFormatter);
	}
}
