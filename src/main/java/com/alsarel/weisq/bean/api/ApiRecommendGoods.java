/*
 * Pairs an Error slot with a list of RecommendGood entries; both getters override BaseEntity2 so
 * base-typed code reaches them.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.RecommendGood;

import java.util.List;

public class ApiRecommendGoods extends BaseEntity2{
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
	private List<RecommendGood> data;

	@Override
	public List<RecommendGood> getData() {
		return data;
	}

	/**
	 * Keeps the list itself, not a copy; null passes through unchanged.
	 */
	public void setData(List<RecommendGood> data) {
		this.data = data;
	}

	

	

	

	
}
