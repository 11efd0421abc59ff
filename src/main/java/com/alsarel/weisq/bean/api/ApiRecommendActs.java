/*
 * Holds an Error slot and a list of RecommendActs entries, exposed through overrides of
 * BaseEntity2's getters.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.RecommendActs;

import java.util.List;

public class ApiRecommendActs extends BaseEntity2{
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
	private List<RecommendActs> data;

	@Override
	public List<RecommendActs> getData() {
		return data;
	}

	/**
	 * The list is stored by reference, so entries the caller adds later also appear through
	 * getData.
	 */
	public void setData(List<RecommendActs> data) {
		this.data = data;
	}

	

	

	

	
}
