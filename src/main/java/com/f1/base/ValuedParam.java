/*
 * Describes one field of a valued type: its name, position, types and flags, and how to get, set,
 * copy, compare, clear, append as text and stream it for a given target.
 */
package com.f1.base;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface ValuedParam<V extends Valued> {
	byte getBasicType();
	void write(V target, DataOutput output) throws IOException;
	void read(V target, DataInput input) throws IOException;
	boolean isPrimitive();
	boolean isValued();
	byte getTransience();
	boolean isBoxed();
	boolean isPrimitiveOrBoxed();
	boolean isImmutable();
	int askPosition();
	byte getPid();
	String getName();
	Object getValue(V target);
	void setValue(V target, Object value);
	void copy(V source, V target);
	boolean areEqual(V left, V right);
	Class<?> getReturnType();
	Caster<?> getCaster();
	void append(V target, StringBuilder builder);
	void append(V target, StringBuildable builder);
	void clear(V target);
}
