/*
 * Holds two @JsonKey strings, msg and url, exposed through plain getters and setters without
 * validation.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class UrlInfor {

	@JsonKey
	private String msg;
	@JsonKey
	private String url;

	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
