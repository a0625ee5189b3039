/*
 * Validation step; an implementation continues by calling chain.invokeValidate, otherwise later
 * steps are skipped.
 */
package com.pririvan.framework.validator;

import com.pririvan.framework.common.WrapParam;

public interface CommonOperationValidator {
	public void validate(WrapParam param,ValidatorChain chain);
}
