/*
 * Response wrapper that carries its payload as a String next to an Error. getData and getErrorMsg
 * override BaseEntity2 and read only the fields declared in this class.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiDate extends BaseEntity2 {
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
