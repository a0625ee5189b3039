/*
 * Drives ExampleApp through MockMvc against the Spring web context built from it, checking the
 * library end to end. It covers capture of parameters and handler, uploads, request logging,
 * validator chains, clearing of the per-request context and message lookup. A fresh MockMvc is
 * built before every test.
 */
package com.pririvan.framework.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.pririvan.framework.common.ErrorCodeConstants;
import com.pririvan.framework.common.ParamContexts;
import com.pririvan.framework.exception.AppException;
import com.pririvan.framework.interceptor.SimpleParamInterceptor;
import com.tcbj.util.Jsons;
import com.tcbj.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.util.WebUtils;

@SpringJUnitWebConfig(ExampleApp.class)
class ExampleAppTest {
	@Autowired
	private WebApplicationContext context;

	private MockMvc mvc;

	@BeforeEach
	void setUp() {
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	private Map<?, ?> answer(RequestBuilder request) throws Exception {
		// Parses the JSON response body into a map; the endpoints and the error handler all answer
		// with maps.
		return Jsons.toBean(mvc.perform(request).andReturn().getResponse().getContentAsString(), Map.class);
	}

	@Test
	void capturesParametersAndHandler() throws Exception {
		// The parameter "a" is sent twice, but the test expects only the first value, "1"; the
		// JSON in jsonStr is expected to be spread into top-level parameters.
		Map<?, ?> answer = answer(get("/params").param("a", "1", "2").param("jsonStr", "{\"b\":\"x\"}"));
		assertEquals("1", answer.get("a"));
		assertEquals("x", answer.get("b"));
		assertFalse(answer.containsKey("jsonStr"));
		assertEquals("com.pririvan.framework.example.ExampleApp:params", answer.get("handler"));
		// With a plain Object as handler and an empty request, preHandle is expected to return
		// false.
		assertFalse(new SimpleParamInterceptor().preHandle(new MockHttpServletRequest(), new MockHttpServletResponse(), new Object()));
	}

	@Test
	void capturesUploadedFilesAndDropsEmptyOnes(@TempDir File temp) throws Exception {
		// Points multipart temporary storage at a per-test directory, so the check below can see
		// whether any temporary file is left behind.
		context.getServletContext().setAttribute(WebUtils.TEMP_DIR_CONTEXT_ATTRIBUTE, temp);
		// Over the resolver's 10 KB threshold, so the file is parsed to a temporary file.
		String big = new String(new char[20000]).replace('\0', 'x');
		String body = "--b\r\nContent-Disposition: form-data; name=\"title\"\r\n\r\nnotes\r\n"
				+ "--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.txt\"\r\n\r\n" + big + "\r\n"
				+ "--b\r\nContent-Disposition: form-data; name=\"empty\"; filename=\"b.txt\"\r\n\r\n\r\n--b--\r\n";
		Map<?, ?> answer = answer(post("/upload").contentType("multipart/form-data; boundary=b").content(body));
		assertEquals("notes", answer.get("title"));
		// Only a.txt is expected, because the zero-length b.txt part is dropped.
		assertEquals(Collections.singletonMap("a.txt", big), answer.get(ErrorCodeConstants.UPLOAD_FILE_KEY));
		// An empty directory here means the temporary file made for the large part was removed
		// once the request ended.
		assertEquals(0, temp.list().length);
	}

	@Test
	void logsRequestAndRunningTimeThenClearsContext() throws Exception {
		List<String> lines = new ArrayList<>();
		// Messages logged through Log are captured by a handler on the java.util.logging logger of
		// that name.
		Logger logger = Logger.getLogger(Log.class.getName());
		Handler handler = new Handler() {
			@Override
			public void publish(LogRecord record) {
				lines.add(record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		logger.addHandler(handler);
		try {
			mvc.perform(get("/params").param("a", "1"));
		} finally {
			// The handler is removed in finally so it stops collecting lines for later tests, even
			// if the request fails.
			logger.removeHandler(handler);
		}
		assertEquals("request path:/params,method:com.pririvan.framework.example.ExampleApp:params,param:{\"a\":\"1\"}", lines.get(0));
		assertTrue(lines.get(1).matches("com\\.pririvan\\.framework\\.example\\.ExampleApp:params execute using :\\d+"), lines.get(1));
		assertNull(ParamContexts.getContext());
	}

	@Test
	void runsValidatorsInOrderUntilOneStops() throws Exception {
		assertEquals("0000", answer(post("/validate").param("name", "ann")).get("errorCode"));
		// The second validator would fail on a missing name, so the first must run and stop the chain.
		assertEquals("name is required", answer(post("/validate")).get("errorMsg"));
		assertEquals("name is longer than 8", answer(post("/validate").param("name", "abcdefghij")).get("errorMsg"));
	}

	@Test
	void clearsContextWhenHandlerThrows() throws Exception {
		// A request with no name makes the first validator throw, so this test covers clearing the
		// context after a failed handler.
		mvc.perform(post("/validate"));
		assertNull(ParamContexts.getContext());
	}

	@Test
	void takesMessagesFromConfiguration() {
		assertEquals("system error", new AppException("9999").getErrorMsg());
		// An empty argument array leaves the {0} placeholder of the configured message untouched,
		// while an explicit message string replaces the configured one.
		assertEquals("{0} is required", new AppException("1001", new Object[0]).getErrorMsg());
		assertEquals("given", new AppException("1001", "given").getErrorMsg());
		AppException wrapped = new AppException(new IllegalStateException());
		// Wrapping any other exception is expected to give the generic 9999 code and its message.
		assertEquals("9999", wrapped.getErrorCode());
		assertEquals("system error", wrapped.getErrorMsg());
	}
}
