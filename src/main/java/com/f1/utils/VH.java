package com.f1.utils;

import com.f1.base.Valued;
import com.f1.base.ValuedParam;
import com.f1.base.ValuedSchema;

public class VH {
	public static String toString(Valued valued) {
		return toString(valued, new StringBuilder()).toString();
	}

	/**
	 * Appends the original type's simple name, then each param of the schema, in order, as
	 * name=value inside braces, each value written by that param's append.
	 */
	public static StringBuilder toString(Valued valued, StringBuilder sb) {
		ValuedSchema<Valued> schema = valued.askSchema();
		sb.append(schema.askOriginalType().getSimpleName()).append('{');
		ValuedParam<Valued>[] params = schema.askValuedParams();
		for (int i = 0; i < params.length; i++) {
			if (i > 0)
				sb.append(',');
			sb.append(params[i].getName()).append('=');
			params[i].append(valued, sb);
		}
		return sb.append('}');
	}
}
