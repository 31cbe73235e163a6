/*
 * A PrintStream over the given output, adding no behavior of its own.
 */
package com.f1.utils;

import java.io.OutputStream;
import java.io.PrintStream;

public class FastPrintStream extends PrintStream {
	public FastPrintStream(OutputStream out) {
		super(out);
	}
}
