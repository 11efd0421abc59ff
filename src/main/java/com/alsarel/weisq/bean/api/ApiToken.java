/*
 * Holds a Token payload beside an Error, both marked @JsonKey; getData and getErrorMsg override
 * the base accessors so callers can treat it as a BaseEntity2.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.Token;

public class ApiToken extends BaseEntity2 {
	@JsonKey
	private Token data;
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
	public Token getData() {
		return data;
	}
	public void setData(Token data) {
		this.data = data;
	}
	
	
}
