/*
 * A sink that takes any object and returns a StringBuildable for chaining.
 */
package com.f1.base;

public interface StringBuildable {
	StringBuildable append(Object value);
}
