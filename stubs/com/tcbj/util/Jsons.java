/*
 * Stand-in for com.tcbj's Jsons, which no registry serves: only the members that the library calls,
 * handing on to Jackson.
 */
package com.tcbj.util;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;

public class Jsons {
	private static final ObjectMapper MAPPER = new ObjectMapper();

	public static String toJson(Object o) {
		try {
			return MAPPER.writeValueAsString(o);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static <T> T toBean(String json, Class<T> type) {
		try {
			return MAPPER.readValue(json, type);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
