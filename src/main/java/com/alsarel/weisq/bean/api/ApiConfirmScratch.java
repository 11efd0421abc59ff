/*
 * Wraps a ConfirmScratch payload with an Error, exposes them through typed BaseEntity2 overrides,
 * and shows both in toString.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.ConfirmScratch;

/**
 * 确认中奖
 */
public class ApiConfirmScratch extends BaseEntity2 {

	/**
	 * Sits above the fields it reads, which Java allows because a method can use fields declared
	 * later in the class; a fresh instance gives "ApiConfirmScratch [errorMsg=null, data=null]".
	 */
	@Override
	public String toString() {
		return "ApiConfirmScratch [errorMsg=" + errorMsg + ", data=" + data + "]";
	}

	@JsonKey
	private ConfirmScratch data;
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
	public ConfirmScratch getData() {
		return data;
	}

	public void setData(ConfirmScratch data) {
		this.data = data;
	}

}
