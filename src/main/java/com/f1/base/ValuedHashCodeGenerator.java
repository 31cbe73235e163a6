/*
 * Hands out increasing int hash codes from one shared atomic counter, ignoring its argument.
 */
package com.f1.base;

import java.util.concurrent.atomic.AtomicInteger;

public class ValuedHashCodeGenerator {
	private static final AtomicInteger COUNTER = new AtomicInteger();

	public static int next(Object valued) {
		return COUNTER.incrementAndGet();
	}
}
