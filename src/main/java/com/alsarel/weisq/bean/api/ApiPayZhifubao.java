/*
 * Carries an Error slot and one AliPay payload, returned through overrides of BaseEntity2's
 * getData and getErrorMsg.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.AliPay;

public class ApiPayZhifubao extends BaseEntity2 {
	@JsonKey
	private Error errorMsg;
	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}

	@JsonKey
	private AliPay data;

	@Override
	public AliPay getData() {
		return data;
	}

	/**
	 * Stores the given AliPay reference without copying it; null is accepted.
	 */
	public void setData(AliPay data) {
		this.data = data;
	}

	

	

	

	
}
