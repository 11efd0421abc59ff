/*
 * Response wrapper that pairs an Error with a String payload. Its two overriding getters return
 * the local @JsonKey fields, and both fields start as null.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiDelItemWish extends BaseEntity2 {
	@JsonKey
	private Error errorMsg;
	
	@JsonKey
	private String data;

	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}

	@Override
	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
	
}
