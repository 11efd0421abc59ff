/*
 * Pairs a ConfirmShop payload with an Error, each read through an override of a BaseEntity2
 * accessor typed to that class, and null until its setter runs.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.ConfirmShop;

public class ApiConfirmShop extends BaseEntity2 {
	@JsonKey
	private ConfirmShop data;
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
	public ConfirmShop getData() {
		return data;
	}

	public void setData(ConfirmShop data) {
		this.data = data;
	}

}
