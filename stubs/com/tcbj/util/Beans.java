/*
 * Stand-in for com.tcbj's Beans, which no registry serves: only the member that the library calls,
 * handing on to Spring's ObjectUtils.
 */
package com.tcbj.util;

import org.springframework.util.ObjectUtils;

public class Beans {

	/**
	 * False for null, an empty String, array, collection or map.
	 */
	public static boolean isNotEmpty(Object o) {
		return !ObjectUtils.isEmpty(o);
	}
}
