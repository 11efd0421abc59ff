/*
 * Wraps a SumBalance payload and an Error, both @JsonKey fields, read through the BaseEntity2
 * overrides; it defines no toString, so printing it uses the inherited one.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.alsarel.weisq.bean.SumBalance;

public class ApiSumBalance extends BaseEntity2{
	@JsonKey
	private SumBalance data;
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
	public SumBalance getData() {
		return data;
	}
	public void setData(SumBalance d) {
		this.data = d;
	}
	
}
