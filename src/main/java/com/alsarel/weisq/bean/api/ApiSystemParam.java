/*
 * Carries an OnlyData payload and an Error as @JsonKey fields, both null until the setters run,
 * and returns them through the BaseEntity2 accessors.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.OnlyData;

public class ApiSystemParam extends BaseEntity2 {
	@JsonKey
	private OnlyData data;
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
	public OnlyData getData() {
		return data;
	}

	public void setData(OnlyData data) {
		this.data = data;
	}

}
