/*
 * Converts an arbitrary object to a value of type T.
 */
package com.f1.base;

public interface Caster<T> {
	T cast(Object value);
}
