/*
 * Pairs a CheckUpdate payload with an Error, both @JsonKey fields exposed through the BaseEntity2
 * overrides.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.CheckUpdate;

public class ApiUpdate extends BaseEntity2 {
	@JsonKey
	private CheckUpdate data;
	@JsonKey
	private Error errorMsg;
	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}
	@Override
	public CheckUpdate getData() {
		return data;
	}
	public void setData(CheckUpdate data) {
		this.data = data;
	}
	@Override
	public String toString() {
		// Error is printed before data; a null field appears as "null" instead of throwing, since
		// concatenation handles null.
		return "ApiUpdate [errorMsg=" + errorMsg + ", data=" + data + "]";
	}
}
