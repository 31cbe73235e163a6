package com.f1.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A RuntimeException whose message is followed by each detail set on it, as key=value in the
 * order set.
 */
public class DetailedException extends RuntimeException {
	private final List<Object[]> details = new ArrayList<Object[]>();

	public DetailedException(String message) {
		super(message);
	}

	public DetailedException set(String key, Object value) {
		details.add(new Object[] { key, value });
		return this;
	}

	@Override
	public String getMessage() {
		StringBuilder sb = new StringBuilder(super.getMessage());
		for (int i = 0; i < details.size(); i++) {
			Object value = details.get(i)[1];
			sb.append(i == 0 ? ": " : ", ").append(details.get(i)[0]).append('=');
			sb.append(value instanceof Object[] ? Arrays.deepToString((Object[]) value) : String.valueOf(value));
		}
		return sb.toString();
	}
}
