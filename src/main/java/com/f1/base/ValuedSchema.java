/*
 * Describes all fields of a valued type, looked up by name or position, and makes new instances,
 * optionally from constructor arguments.
 */
package com.f1.base;

public interface ValuedSchema<V extends Valued> {
	String[] askParams();
	int askParamsCount();
	Class<?> askClass(String paramName);
	int askPosition(String paramName);
	ValuedParam<V> askValuedParam(String paramName);
	ValuedParam<V>[] askValuedParams();
	boolean askParamValid(String paramName);
	byte askBasicType(String paramName);
	Class<V> askType();
	Class<V> askOriginalType();
	boolean askSupportsPids();
	V nw();
	V nw(Object[] args);
	V nwCast(Class[] types, Object[] args);
}
