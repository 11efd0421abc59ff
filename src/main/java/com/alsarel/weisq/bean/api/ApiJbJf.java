/*
 * Pairs an Error slot with one JbJf payload; both getters override BaseEntity2, letting base-typed
 * callers read them.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.JbJf;

public class ApiJbJf extends BaseEntity2{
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
	private JbJf data;

	@Override
	public JbJf getData() {
		return data;
	}

	/**
	 * Stores the given reference unchanged, null included.
	 */
	public void setData(JbJf data) {
		this.data = data;
	}

	

	

	

}
