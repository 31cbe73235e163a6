/*
 * Concrete action message that reports AmiWebServiceAction00 as its type and AmiWebServiceAction
 * as its original type, supplies fixed identity values, and creates new instances only through its
 * no-argument constructor.
 */
package com.f1.ami.web;

import com.f1.base.Valued;
import com.f1.utils.VH;

public class AmiWebServiceAction00 extends AmiWebServiceAction0 {
	public String askIdeableName() {
		return "";
	}
	public long askVid() {
		return -1;
	}

	public String askCheckSum() {
		return "asdf";
	}
	public StringBuilder toString(StringBuilder sb) {
		return VH.toString(this, sb);
	}
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Class<Valued> askType() {
		return (Class) AmiWebServiceAction00.class;
	}
	/**
	 * This type is the "class" detail in the base class's unknown-name exceptions.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Class<Valued> askOriginalType() {
		return (Class) AmiWebServiceAction.class;
	}
	@Override
	public AmiWebServiceAction00 nw() {
		return new AmiWebServiceAction00();
	}
	/**
	 * A null or empty args array yields a fresh empty message; any argument throws. nwCast ignores
	 * types and follows the same rule.
	 */
	@Override
	public AmiWebServiceAction00 nw(Object[] args) {
		if (args == null || args.length == 0)
			return nw();
		throw new UnsupportedOperationException("ONLY DEFAULT CONSTRUCTOR SUPPORTED");
	}
	@Override
	public AmiWebServiceAction00 nwCast(Class[] types, Object[] args) {
		if (args == null || args.length == 0)
			return nw();
		throw new UnsupportedOperationException("ONLY DEFAULT CONSTRUCTOR SUPPORTED");
	}

}
