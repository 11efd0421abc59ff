/*
 * Carries an Error slot and a GoodsList payload; the two getters override BaseEntity2, which is
 * how code typed to the base class reads them.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.GoodsList;

public class ApiGoodsList extends BaseEntity2 {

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
	private GoodsList data;

	@Override
	public GoodsList getData() {
		return data;
	}

	/**
	 * Null is stored as is; no validation happens here.
	 */
	public void setData(GoodsList data) {
		this.data = data;
	}

	

	

	
}
