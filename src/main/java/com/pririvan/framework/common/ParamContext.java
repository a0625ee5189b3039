/*
 * Per-request view giving the response, elapsed time, parsed parameters and handler method name.
 */
package com.pririvan.framework.common;

import javax.servlet.http.HttpServletResponse;

public interface ParamContext {

	public HttpServletResponse getResponse();
	public long getRunningTime();
	public WrapParam getParam();
	public String getMethod();
}
