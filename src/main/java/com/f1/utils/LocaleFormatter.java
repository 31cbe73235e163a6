/*
 * Holds a locale; it keeps the value but exposes no methods.
 */
package com.f1.utils;

import java.util.Locale;

public class LocaleFormatter {
	private final Locale locale;

	public LocaleFormatter(Locale locale) {
		this.locale = locale;
	}
}
