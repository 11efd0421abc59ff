/*
 * Pairs one ReceiveMicroPower payload with an Error slot; the getters override BaseEntity2 for
 * callers typed to the base.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.ReceiveMicroPower;

public class ApiReceiveMicroPower extends BaseEntity2{
	@JsonKey
	private ReceiveMicroPower data;
	@JsonKey
	private Error errorMsg;
	@Override
	public ReceiveMicroPower getData() {
		return data;
	}
	/**
	 * Keeps the caller's object, not a copy; null is accepted.
	 */
	public void setData(ReceiveMicroPower data) {
		this.data = data;
	}
	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}


}
