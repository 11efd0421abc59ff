/*
 * Pairs a GetVipDj payload with an Error, both marked @JsonKey; getters override BaseEntity2 and a
 * toString prints both.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.GetVipDj;

public class ApiGetVipDj extends BaseEntity2 {

	@JsonKey
	private GetVipDj data;
	
	@JsonKey
	private Error errorMsg;

	@Override
	public GetVipDj getData() {
		return data;
	}

	public void setData(GetVipDj data) {
		this.data = data;
	}

	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * Each field prints through its own toString, or as "null" when unset.
	 */
	@Override
	public String toString() {
		return "ApiGetVipDj [data=" + data + ", errorMsg=" + errorMsg + "]";
	}
	
	
}
