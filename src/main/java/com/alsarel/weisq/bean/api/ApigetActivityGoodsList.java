/*
 * Carries a GetActivityGoodsList payload, a single object rather than a collection, and an Error,
 * both @JsonKey fields read through the BaseEntity2 overrides.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.alsarel.weisq.bean.GetActivityGoodsList;

public class ApigetActivityGoodsList extends BaseEntity2 {
	@JsonKey
	private GetActivityGoodsList data;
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
	public GetActivityGoodsList getData() {
		return data;
	}
	public void setData(GetActivityGoodsList data) {
		this.data = data;
	}
	@Override
	public String toString() {
		// Nested text comes from the payload's and the Error's own toString; an unset field prints
		// as "null".
		return "ApigetActivityGoodsList [errorMsg=" + errorMsg + ", data=" + data + "]";
	}
	
	
}
