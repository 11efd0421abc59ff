/*
 * Pairs an Error slot with one GoodReviews payload, exposing both through overrides of
 * BaseEntity2's getData and getErrorMsg so base-typed callers reach them.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.GoodReviews;

public class ApiGoodReviews extends BaseEntity2{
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
	private GoodReviews data;

	@Override
	public GoodReviews getData() {
		return data;
	}

	/**
	 * Keeps the caller's reference; nothing is copied or checked, so null is accepted.
	 */
	public void setData(GoodReviews data) {
		this.data = data;
	}

	

	

	

	
}
