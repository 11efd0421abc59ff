/*
 * Response wrapper that pairs a GetEleVolCnt payload with an Error, both in @JsonKey fields. It
 * has only plain accessors and adds no toString of its own.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.GetEleVolCnt;

public class ApiGetEleVolCnt extends BaseEntity2 {
	@JsonKey
	private GetEleVolCnt data;

	@JsonKey
	private Error errorMsg;

	public GetEleVolCnt getData() {
		return data;
	}

	public void setData(GetEleVolCnt data) {
		this.data = data;
	}

	public Error getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}

}
