/*
 * Builds the per-request context when a handler runs: it records the start time, parses the
 * request's parameters into a WrapParam and names the handler as "BeanClass:method". Parsing picks
 * a multipart path or a plain path by content type. The multipart path reuses the plain path on
 * the resolved request and adds non-empty uploaded files as a list under the upload-file key. A
 * jsonStr parameter is expanded into its top-level entries rather than stored as a string.
 */
package com.pririvan.framework.common;

import com.pririvan.framework.vo.UploadFileEntity;
import com.tcbj.util.Beans;
import com.tcbj.util.Jsons;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.method.HandlerMethod;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.multipart.MultipartResolver;
import org.springframework.web.multipart.commons.CommonsMultipartResolver;

public class SimpleParamContext implements ParamContext {
	
	private static final String JSON_PARAM = "jsonStr";
	
	private static final String MULTIPART_MIME = "multipart/form-data";
	
	private HttpServletResponse response;
	
	private WrapParam params;
	
	private long startTime;

	private String method;
	
	public SimpleParamContext(HttpServletRequest request,HttpServletResponse response,HandlerMethod handler){
		this.response=response;
		startTime=System.currentTimeMillis();
		this.params=this.initParam(request);
		this.method=handler.getBeanType().getName()+":"+handler.getMethod().getName();
	}
	
	
	private WrapParam initParam(HttpServletRequest request) {
		String contentType=request.getContentType();
		// Lowercasing before the prefix check lets a type like "Multipart/Form-Data; boundary=x"
		// still take the multipart path, while a null or empty type falls to the plain path.
		if(Beans.isNotEmpty(contentType) && contentType.toLowerCase().startsWith(MULTIPART_MIME)) {
			return this.initMultipartParam(request);
		}
		return this.commonInitParam(request);
	}


	private WrapParam initMultipartParam(HttpServletRequest request) {
		MultipartResolver resolver = new CommonsMultipartResolver(request.getSession().getServletContext());
		MultipartHttpServletRequest multipartRequest = resolver.resolveMultipart(request);
		Map<String, Object> param=new HashMap<>();
		param.putAll(this.commonInitParam(multipartRequest).getParamMap());
		Map<String, MultipartFile> fileMap=multipartRequest.getFileMap();
		if(Beans.isNotEmpty(fileMap)) {
			List<UploadFileEntity> files=new ArrayList<>();
			for(String key:fileMap.keySet()) {
				MultipartFile file=fileMap.get(key);
				UploadFileEntity fileEntity=new UploadFileEntity(file);
				// Empty file fields are built but dropped, so the list can be empty while the key
				// is still set.
				if(file.getSize()>0){
					files.add(fileEntity);
				}
			}
			param.put(ErrorCodeConstants.UPLOAD_FILE_KEY, files);
		}
		// The file bytes are copied above, so the parsed request's temporary files can go.
		resolver.cleanupMultipart(multipartRequest);
		return new WrapParam(param);
	}


	private WrapParam commonInitParam(HttpServletRequest request) {
		Map<String,Object> param=new HashMap<>();
		Enumeration<String> paramNames=request.getParameterNames();
		if(paramNames.hasMoreElements()){
			while(paramNames.hasMoreElements()){
				String name=paramNames.nextElement();
				if(JSON_PARAM.equals(name)){
					Map<String,Object> p=Jsons.toBean(request.getParameter(name), Map.class);
					// JSON entries share the map with ordinary parameters, so a key present in
					// both keeps whichever is put last in enumeration order.
					param.putAll(p);
				}else{
					// Only the first value of a repeated parameter is kept, since getParameter
					// returns a single value.
					param.put(name, request.getParameter(name));
				}
			}
		}
		return new WrapParam(param);
	}


	@Override
	public HttpServletResponse getResponse() {
		return this.response;
	}

	@Override
	public long getRunningTime() {
		// Elapsed milliseconds since construction, recomputed on each call.
		return System.currentTimeMillis()-this.startTime;
	}

	

	@Override
	public WrapParam getParam() {
		return this.params;
	}

	@Override
	public String getMethod() {
		return this.method;
	}

}
