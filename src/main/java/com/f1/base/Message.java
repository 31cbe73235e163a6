/*
 * A named-field value holder that can also be acknowledged and cloned.
 */
package com.f1.base;

public interface Message extends Valued, Ackable {
	Message clone();
}
