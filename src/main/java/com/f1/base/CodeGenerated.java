/*
 * Marker interface with no members; implementing it adds no methods.
 */
package com.f1.base;

public interface CodeGenerated {
}
