/*
 * Response wrapper that pairs a single GetGameDetail payload with an Error. It has accessors for
 * both fields and a bracketed toString.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.GetGameDetail;

public class ApiGetGameDetail extends BaseEntity2 {
	@JsonKey
	private GetGameDetail data;

	@JsonKey
	private Error errorMsg;

	public GetGameDetail getData() {
		return data;
	}

	public void setData(GetGameDetail data) {
		this.data = data;
	}

	public Error getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * The data field comes first in the output, matching its declaration order in this class.
	 */
	@Override
	public String toString() {
		return "ApiGetGameDetail [data=" + data + ", errorMsg=" + errorMsg + "]";
	}

}
