/*
 * Unchecked exception carrying an error code and message. Messages missing at construction are
 * looked up from configuration by code, and getErrorMsg falls back to that lookup.
 */
package com.pririvan.framework.exception;

import com.pririvan.framework.common.ErrorCodeConstants;
import com.tcbj.common.config.ConfigFactory;
import com.tcbj.util.Beans;

import java.text.MessageFormat;

public class AppException extends RuntimeException {

	private static final long serialVersionUID = 397623074911083068L;
	private String errorCode;
	private String errorMsg;

	public AppException(Throwable e) {
		super(e);
		// Wrapping a cause assigns the system error code and leaves the message unset.
		this.errorCode = ErrorCodeConstants.SYS_ERROR_CODE;
	}

	public AppException(String errorCode) {
		this.errorCode = errorCode;
		this.errorMsg = ConfigFactory.get().get(errorCode);
	}

	public AppException(String errorCode, String errorMsg) {
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	public AppException(String errorCode, Object[] param) {
		this.errorCode = errorCode;
		// With null or empty params no message is set here, so getErrorMsg later returns the
		// configured text unformatted.
		if (Beans.isNotEmpty(param)) {
			String msg = ConfigFactory.get().get(errorCode);
			// For example, a pattern "Order {0} not found" with {"A1"} yields "Order A1 not
			// found".
			this.errorMsg = MessageFormat.format(msg, param);
		}
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		if (Beans.isNotEmpty(errorMsg)) {
			return errorMsg;
		} else if (Beans.isNotEmpty(this.getErrorCode())) {
			return ConfigFactory.get().get(errorCode);
		}
		return null;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

}
