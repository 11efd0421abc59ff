/*
 * Pairs an Error slot with one RecommendMember payload; the overrides of getData and getErrorMsg
 * let BaseEntity2-typed callers read both.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.RecommendMember;

public class ApiRecommendMember extends BaseEntity2 {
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
	private RecommendMember data;

	@Override
	public RecommendMember getData() {
		return data;
	}

	/**
	 * Stores the given reference as is; null is allowed.
	 */
	public void setData(RecommendMember data) {
		this.data = data;
	}

	

	

	

	
}
