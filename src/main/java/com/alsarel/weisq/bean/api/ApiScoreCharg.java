/*
 * Carries an AliPay payload and an Error side by side, both marked @JsonKey; the overridden
 * getters hand them to code that works through BaseEntity2.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.alsarel.weisq.bean.AliPay;

public class ApiScoreCharg extends BaseEntity2{
	@JsonKey
	private AliPay data;
	@JsonKey
	private com.taldarel.frame.controller.Error errorMsg;
	@Override
	public com.taldarel.frame.controller.Error getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(com.taldarel.frame.controller.Error errorMsg) {
		this.errorMsg = errorMsg;
	}
	@Override
	public AliPay getData() {
		return data;
	}
	/**
	 * Stores the reference as given, null included; no copy is made.
	 */
	public void setData(AliPay  d) {
		this.data = d;
	}
	
}
