/*
 * Unchecked exception with no message, built only by its no-argument constructor.
 */
package com.f1.base;

public class LockedException extends RuntimeException {
	public LockedException() {
	}
}
