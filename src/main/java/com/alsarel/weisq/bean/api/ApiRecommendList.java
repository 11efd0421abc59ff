/*
 * Holds one RecommendList payload and an Error slot, read through overrides of BaseEntity2's
 * getters.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.RecommendList;

public class ApiRecommendList extends BaseEntity2 {
	@JsonKey
	private RecommendList data;
	@JsonKey
	private Error errorMsg;

	@Override
	public RecommendList getData() {
		return data;
	}

	public void setData(RecommendList data) {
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
	 * Prints data before errorMsg using their own toString; unset fields show as null, as in
	 * ApiRecommendList [data=null, errorMsg=null].
	 */
	@Override
	public String toString() {
		return "ApiRecommendList [data=" + data + ", errorMsg=" + errorMsg
				+ "]";
	}

	

}
