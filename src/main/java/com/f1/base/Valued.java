/*
 * Lets fields be read and written by name and describes them through a schema.
 */
package com.f1.base;

public interface Valued {
	Object ask(String paramName);
	void put(String paramName, Object paramValue);
	boolean putNoThrow(String paramName, Object paramValue);
	ValuedSchema<Valued> askSchema();
}
