/*
 * Holds the current request's ParamContext per thread, so code deep in a call can reach it without
 * passing it along.
 */
package com.pririvan.framework.common;

public class ParamContexts {
	private ParamContexts() {

	}

	private static ThreadLocal<ParamContext> contextHolder = new ThreadLocal<>();

	public static ParamContext getContext() {
		return contextHolder.get();
	}

	public static void setContext(ParamContext context) {
		contextHolder.set(context);
	}
}
