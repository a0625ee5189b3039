/*
 * Spring MVC interceptor that, before a controller method runs, builds the request context, logs
 * path, handler and parameters as JSON, and stores the context in ParamContexts. After completion
 * it logs the elapsed time and clears the thread's context.
 */
package com.pririvan.framework.interceptor;

import com.pririvan.framework.common.ParamContext;
import com.pririvan.framework.common.ParamContexts;
import com.pririvan.framework.common.SimpleParamContext;
import com.tcbj.util.Jsons;
import com.tcbj.util.Log;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class SimpleParamInterceptor extends HandlerInterceptorAdapter {

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
		// Handlers that are not controller methods get false, which ends processing without
		// reaching the handler.
		if(!(handler instanceof HandlerMethod)){
			return false;
		}
		HandlerMethod method = (HandlerMethod) handler;
		ParamContext context = new SimpleParamContext(request, response, method);
		Log.info("request path:"+request.getRequestURI()+",method:"+context.getMethod()+",param:"+Jsons.toJson(context.getParam().getParamMap()));
		ParamContexts.setContext(context);

		return true;
	}

	@Override
	public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler,
			Exception ex) throws Exception {		
		Log.info(ParamContexts.getContext().getMethod()+" execute using :"+ParamContexts.getContext().getRunningTime());
		// Clearing matters because servlet threads are reused, and a stale context would otherwise
		// leak into the next request.
		ParamContexts.setContext(null);
	}

}
