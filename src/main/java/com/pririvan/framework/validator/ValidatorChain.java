/*
 * Runs named Spring-bean validators in order over a shared cursor, so once a chain instance
 * finishes, later calls on it do nothing.
 */
package com.pririvan.framework.validator;

import com.pririvan.framework.common.WrapParam;
import com.pririvan.framework.util.SpringBeanFactory;
import com.tcbj.util.Beans;

import java.util.LinkedList;
import java.util.List;

public class ValidatorChain {
	private int pos=0;
	private List<CommonOperationValidator> validators=new LinkedList<CommonOperationValidator>();
	public ValidatorChain(String... names) {
		if(Beans.isNotEmpty(names)) {
			for(String name:names){
				CommonOperationValidator v=SpringBeanFactory.getBean(name);
				this.validators.add(v);
			}
		}
	}
	public void invokeValidate(WrapParam param) {
		if(this.pos<this.validators.size()) {
			// Advancing pos before validate lets the validator's own invokeValidate call reach the
			// next one; the chain stops when pos reaches the size.
			CommonOperationValidator validator=this.validators.get(pos++);
			validator.validate(param, this);
		}
	}
	
	
}
