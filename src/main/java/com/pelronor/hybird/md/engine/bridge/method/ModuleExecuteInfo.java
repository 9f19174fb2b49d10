/*
 * Holds a reflected module method and its recorded return type, and calls that method on a given
 * module with a parameter string and a call id.
 */
package com.pelronor.hybird.md.engine.bridge.method;

import com.pelronor.hybird.md.engine.bridge.MDModule;

import java.lang.reflect.Method;

public class ModuleExecuteInfo {

	Method targetMethod;
	Class<?> retrunType;

	public ModuleExecuteInfo(Method targetMethod, Class<?> retrunType) {
		this.targetMethod = targetMethod;
		this.retrunType = retrunType;
	}

	/**
	 * Returns the result's toString. It returns null when the method itself returns null, and also
	 * when the invocation throws, in which case the exception is only printed.
	 */
	public String callMethod(MDModule owerModule, String param, String callId){
		String str = null;
		try {
			Object result = targetMethod.invoke(owerModule, param, callId);
			if(result != null){
				str = result.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * True only when the recorded type is exactly String; a null type gives false.
	 */
	public boolean isReturnString(){
		return retrunType != null && String.class.equals(retrunType);
	}
}
