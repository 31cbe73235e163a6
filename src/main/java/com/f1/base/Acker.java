/*
 * Receives the result when the given ackable is acknowledged.
 */
package com.f1.base;

public interface Acker {
	void ack(Ackable ackable, Object result);
}
