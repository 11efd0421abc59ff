/*
 * Holds a list of IncomeCode entries and an Error, but unlike its neighbours it does not extend
 * BaseEntity2, so it is reached only through its own type.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.IncomeCode;

import java.util.List;

public class ApiIncomeCode {
	@JsonKey
	private List<IncomeCode> data;
	@JsonKey
	private Error errorMsg;

	public List<IncomeCode> getData() {
		return data;
	}

	/**
	 * The list is kept by reference, not copied.
	 */
	public void setData(List<IncomeCode> data) {
		this.data = data;
	}

	public Error getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}

}
