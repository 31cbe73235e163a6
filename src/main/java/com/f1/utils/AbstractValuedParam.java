/*
 * Base for param implementations; adds nothing to ValuedParam itself.
 */
package com.f1.utils;

import com.f1.base.Valued;
import com.f1.base.ValuedParam;

public abstract class AbstractValuedParam<V extends Valued> implements ValuedParam<V> {
}
