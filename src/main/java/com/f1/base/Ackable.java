/*
 * Declares how a message keeps an ack id and duplicate flag and hands results to an acker.
 */
package com.f1.base;

public interface Ackable {
	boolean askAckIsPosDup();
	int askAckId();
	void putAckId(int id, boolean posDup);
	void ack(Object result);
	void registerAcker(Acker acker);
	void transferAckerTo(Ackable ackable);
}
