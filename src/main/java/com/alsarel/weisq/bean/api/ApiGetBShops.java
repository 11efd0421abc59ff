/*
 * Response wrapper that pairs an Error with a GetShops payload. It has plain getters and setters
 * and a toString that lists both fields in declaration order.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.GetShops;

public class ApiGetBShops extends BaseEntity2 {
	@JsonKey
	private Error errorMsg;
	
	@JsonKey
	private GetShops data;

	public Error getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}

	public GetShops getData() {
		return data;
	}

	public void setData(GetShops data) {
		this.data = data;
	}

	/**
	 * A null field prints as "null"; otherwise the text depends on that object's toString.
	 */
	@Override
	public String toString() {
		return "ApiGetBShops [errorMsg=" + errorMsg + ", data=" + data + "]";
	}
	
	

}
