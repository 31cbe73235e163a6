package com.f1.utils;

import com.f1.base.StringBuildable;

public class SH {
	/**
	 * Appends text between two quote chars, putting a backslash before each quote char and
	 * backslash inside it. A null text is appended as null, unquoted.
	 */
	public static StringBuilder quote(char quote, String text, StringBuilder sink) {
		if (text == null)
			return sink.append((String) null);
		sink.append(quote);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == quote || c == '\\')
				sink.append('\\');
			sink.append(c);
		}
		return sink.append(quote);
	}

	public static StringBuildable quote(char quote, String text, StringBuildable sink) {
		return sink.append(quote(quote, text, new StringBuilder()));
	}
}
