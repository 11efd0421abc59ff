/*
 * Pairs an Error slot with a GoldHistory payload; the overridden getters let callers typed as
 * BaseEntity2 read both without knowing this subclass.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.GoldHistory;

public class ApiGoldHistory extends BaseEntity2 {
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
	private GoldHistory data;

	@Override
	public GoldHistory getData() {
		return data;
	}

	/**
	 * Stores the reference as given; no copy is made and null is accepted.
	 */
	public void setData(GoldHistory data) {
		this.data = data;
	}

	

	

	

	
}
