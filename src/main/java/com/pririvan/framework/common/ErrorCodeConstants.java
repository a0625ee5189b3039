/*
 * Shared result codes and the parameter key under which uploaded files are stored.
 */
package com.pririvan.framework.common;

public class ErrorCodeConstants {
	public static final String SUCCESS_CODE = "0000";

	public static final String SYS_ERROR_CODE = "9999";
	
	public static final String UPLOAD_FILE_KEY="_upload_File";

}
