/*
 * Wraps a parameter map held by reference, so setParam and edits through getParamMap or keySet
 * change the same map.
 */
package com.pririvan.framework.common;

import java.util.Map;
import java.util.Set;

public class WrapParam {
	private Map<String, Object> params;

	public WrapParam(Map<String, Object> params) {
		this.params = params;
	}
	@SuppressWarnings({ "unchecked" })
	public <T> T getParam(String name) {
		return (T) params.get(name);
	}
	
	public void setParam(String key,Object value) {
		this.params.put(key, value);
	}
	
	public Map<String,Object> getParamMap(){
		return this.params;
	}
	
	public Set<String> keySet(){
		return this.params.keySet();
	}
	
	public boolean contains(String key) {
		return this.params.containsKey(key);
	}
}
