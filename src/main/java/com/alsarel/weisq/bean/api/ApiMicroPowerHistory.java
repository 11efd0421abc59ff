/*
 * Pairs an Error slot with a list of MicroPowerHistory entries; both getters override BaseEntity2
 * for base-typed callers.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.MicroPowerHistory;

import java.util.List;

public class ApiMicroPowerHistory extends BaseEntity2 {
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
	private List<MicroPowerHistory> data;

	@Override
	public List<MicroPowerHistory> getData() {
		return data;
	}

	/**
	 * Keeps the list object itself rather than a copy, so null or an empty list passes through
	 * unchanged.
	 */
	public void setData(List<MicroPowerHistory> data) {
		this.data = data;
	}

	
	
}
