/*
 * Stand-in for com.tcbj's Log, which no registry serves: only the member that the library calls,
 * handing on to the commons-logging API that spring-jcl brings.
 */
package com.tcbj.util;

import org.apache.commons.logging.LogFactory;

public class Log {
	private static final org.apache.commons.logging.Log LOG = LogFactory.getLog(Log.class);

	public static void info(String msg) {
		LOG.info(msg);
	}
}
