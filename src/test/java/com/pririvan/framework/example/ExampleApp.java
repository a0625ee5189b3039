/*
 * Runs a small Spring MVC app on embedded Tomcat to exercise the library, and this one class is
 * the configuration, the controller and the exception handler. SimpleParamInterceptor captures
 * each request's parameters and handler into ParamContexts, where the endpoints read them back.
 * Any AppException is answered as a map of errorCode and errorMsg.
 */
package com.pririvan.framework.example;

import com.pririvan.framework.common.ErrorCodeConstants;
import com.pririvan.framework.common.ParamContexts;
import com.pririvan.framework.common.WrapParam;
import com.pririvan.framework.exception.AppException;
import com.pririvan.framework.interceptor.SimpleParamInterceptor;
import com.pririvan.framework.util.SpringBeanFactory;
import com.pririvan.framework.validator.CommonOperationValidator;
import com.pririvan.framework.validator.ValidatorHelper;
import com.pririvan.framework.vo.UploadFileEntity;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Example Spring MVC application that uses the library, on embedded Tomcat.
 */
@Configuration
@EnableWebMvc
@RestController
@Import(SpringBeanFactory.class)
public class ExampleApp implements WebMvcConfigurer {

	public static void main(String[] args) throws Exception {
		Tomcat tomcat = new Tomcat();
		// An optional first argument sets the port, for example 9090; with no arguments the server
		// listens on 8080.
		tomcat.setPort(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		// Tomcat only creates its default connector when asked for it, so without this call
		// nothing would listen on the port.
		tomcat.getConnector();
		AnnotationConfigWebApplicationContext context = new AnnotationConfigWebApplicationContext();
		context.register(ExampleApp.class);
		Context webapp = tomcat.addContext("", null);
		Tomcat.addServlet(webapp, "dispatcher", new DispatcherServlet(context));
		webapp.addServletMappingDecoded("/", "dispatcher");
		tomcat.start();
		tomcat.getServer().await();
	}

	@Override
	public void addInterceptors(InterceptorRegistry registry) {
		registry.addInterceptor(new SimpleParamInterceptor());
	}

	@Bean
	public CommonOperationValidator required() {
		// Validators form a chain: each one checks, then calls invokeValidate to hand over to the
		// next, and throwing stops the chain there.
		return (param, chain) -> {
			String name = param.getParam("name");
			if (name == null || name.isEmpty()) {
				throw new AppException("1001", new Object[] { "name" });
			}
			chain.invokeValidate(param);
		};
	}

	@Bean
	public CommonOperationValidator maxLength() {
		return (param, chain) -> {
			String name = param.getParam("name");
			// The limit is 8 characters: "abcdefghij" has 10 and fails with code 1002, whose
			// message takes the field name and the limit as arguments.
			if (name.length() > 8) {
				throw new AppException("1002", new Object[] { "name", 8 });
			}
			chain.invokeValidate(param);
		};
	}

	@RequestMapping("/params")
	public Map<String, Object> params() {
		// The map is copied so that adding the handler entry leaves the captured parameter map
		// unchanged.
		Map<String, Object> answer = new HashMap<>(ParamContexts.getContext().getParam().getParamMap());
		answer.put("handler", ParamContexts.getContext().getMethod());
		return answer;
	}

	@PostMapping("/upload")
	public Map<String, Object> upload() {
		WrapParam param = ParamContexts.getContext().getParam();
		Map<String, Object> answer = new HashMap<>(param.getParamMap());
		Map<String, String> contents = new HashMap<>();
		List<UploadFileEntity> files = param.getParam(ErrorCodeConstants.UPLOAD_FILE_KEY);
		for (UploadFileEntity file : files) {
			contents.put(file.getOriginalFilename(), new String(file.getBytes(), StandardCharsets.UTF_8));
		}
		// Overwrites whatever the copied map holds under that key with pairs of filename and text.
		// A later file with the same original filename replaces an earlier one.
		answer.put(ErrorCodeConstants.UPLOAD_FILE_KEY, contents);
		return answer;
	}

	@RequestMapping("/validate")
	public Map<String, String> validate() {
		// These names are the @Bean method names above, which Spring uses as bean names by
		// default, listed in the order the validators must run.
		ValidatorHelper.invokeValidator(ParamContexts.getContext().getParam(), "required", "maxLength");
		return Collections.singletonMap("errorCode", ErrorCodeConstants.SUCCESS_CODE);
	}

	@ExceptionHandler(AppException.class)
	public Map<String, String> failed(AppException e) {
		Map<String, String> answer = new HashMap<>();
		answer.put("errorCode", e.getErrorCode());
		answer.put("errorMsg", e.getErrorMsg());
		return answer;
	}
}
