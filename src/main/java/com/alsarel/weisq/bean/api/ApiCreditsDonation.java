/*
 * Response wrapper whose payload is a plain String, held beside an Error. Both getters override
 * BaseEntity2 and return the fields declared here, which stay null until their setters run.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiCreditsDonation extends BaseEntity2  {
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
