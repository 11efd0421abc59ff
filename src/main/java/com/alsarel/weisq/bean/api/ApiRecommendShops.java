/*
 * Holds an Error slot and a list of RecommendShop entries, both returned through overrides of
 * BaseEntity2's getters.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.RecommendShop;

import java.util.List;

public class ApiRecommendShops extends BaseEntity2{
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
	private List<RecommendShop> data;

	@Override
	public List<RecommendShop> getData() {
		return data;
	}

	/**
	 * The list is kept by reference, so later edits by the caller show through getData.
	 */
	public void setData(List<RecommendShop> data) {
		this.data = data;
	}

	

	

	

	
}
