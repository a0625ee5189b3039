/*
 * Builds a fresh chain from bean names and starts it, so each call runs the validators from the
 * first.
 */
package com.pririvan.framework.validator;

import com.pririvan.framework.common.WrapParam;

public class ValidatorHelper {
	private static ValidatorChain createChain(String... validators) {
		return new ValidatorChain(validators);
	}

	public static void invokeValidator(WrapParam param, String... validators) {
		ValidatorChain chain = createChain(validators);
		chain.invokeValidate(param);
	}
}
