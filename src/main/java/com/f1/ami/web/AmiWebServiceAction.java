/*
 * A message carrying an action name and an untyped map of its arguments.
 */
package com.f1.ami.web;

import com.f1.base.Message;

import java.util.Map;

public interface AmiWebServiceAction extends Message {
	String getAction();
	void setAction(String value);
	Map getArguments();
	void setArguments(Map value);
}
