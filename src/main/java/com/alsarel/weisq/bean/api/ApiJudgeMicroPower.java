/*
 * Holds one JudgeMicroPower payload and an Error slot, exposed through overrides of BaseEntity2's
 * getData and getErrorMsg.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.JudgeMicroPower;

public class ApiJudgeMicroPower extends BaseEntity2{
	@JsonKey
	private JudgeMicroPower data;
	@JsonKey
	private Error errorMsg;
	@Override
	public JudgeMicroPower getData() {
		return data;
	}
	/**
	 * Keeps the caller's object itself, so later changes to it show through getData.
	 */
	public void setData(JudgeMicroPower data) {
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
