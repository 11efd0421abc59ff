/*
 * Carries a plain String payload and an Error, each returned unchanged by an override of a
 * BaseEntity2 accessor. Both stay null until set.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiBindMobileCheck extends BaseEntity2 {

	@JsonKey
	private String data;
	@JsonKey
	private Error errorMsg;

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
