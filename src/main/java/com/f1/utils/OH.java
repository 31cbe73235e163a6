/*
 * Null-safe equality, and casters built on Class.cast, which throws ClassCastException on a type
 * mismatch.
 */
package com.f1.utils;

import com.f1.base.Caster;

public class OH {
	public static boolean eq(Object left, Object right) {
		return left == null ? right == null : left.equals(right);
	}

	public static <T> Caster<T> getCaster(Class<T> type) {
		return type::cast;
	}
}
