package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

/**
 * Params of a web-page action that carries one value (phone number, toast text, pay data).
 */
public class WebParamData {

	@JsonKey
	private String data;

	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
}
