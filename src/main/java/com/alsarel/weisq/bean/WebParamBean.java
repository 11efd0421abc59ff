package com.alsarel.weisq.bean;

/**
 * An action URL from a web page, split into the action name and its params (JSON text).
 */
public class WebParamBean {

	private String action;
	private String params;

	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getParams() {
		return params;
	}
	public void setParams(String params) {
		this.params = params;
	}
}
