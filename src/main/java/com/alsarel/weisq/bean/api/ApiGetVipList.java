/*
 * Holds a GetVipList payload and an Error, each a @JsonKey field, with getters overriding
 * BaseEntity2 and plain setters.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.GetVipList;

public class ApiGetVipList extends BaseEntity2 {

	@JsonKey
	private GetVipList data;
	
	@JsonKey
	private Error errorMsg;

	@Override
	public GetVipList getData() {
		return data;
	}

	public void setData(GetVipList data) {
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
	 * Shows data then errorMsg using their own toString; a field never set prints as "null".
	 */
	@Override
	public String toString() {
		return "ApiGetVipList [data=" + data + ", errorMsg=" + errorMsg + "]";
	}
	
	
}
