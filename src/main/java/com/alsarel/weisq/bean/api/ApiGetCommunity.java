/*
 * Response wrapper with a single GetCommunity payload and an Error. Here data is declared before
 * errorMsg, and toString follows that order.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.GetCommunity;

public class ApiGetCommunity extends BaseEntity2 {
	@JsonKey
	private GetCommunity data;

	@JsonKey
	private Error errorMsg;

	public GetCommunity getData() {
		return data;
	}

	public void setData(GetCommunity data) {
		this.data = data;
	}

	public Error getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * Prints ApiGetCommunity [data=null, errorMsg=null] on a freshly constructed instance.
	 */
	@Override
	public String toString() {
		return "ApiGetCommunity [data=" + data + ", errorMsg=" + errorMsg + "]";
	}
	
	
}
