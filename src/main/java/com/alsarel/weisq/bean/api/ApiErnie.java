/*
 * Response wrapper that pairs an Error with an Ernie payload. It has plain accessors for both
 * fields and a toString that prints them.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.Ernie;

public class ApiErnie extends BaseEntity2 {
	@JsonKey
	private Error errorMsg;

	@JsonKey
	private Ernie data;

	public Error getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}

	public Ernie getData() {
		return data;
	}

	public void setData(Ernie data) {
		this.data = data;
	}

	/**
	 * String concatenation prints "null" for an unset field and otherwise uses that object's own
	 * toString.
	 */
	@Override
	public String toString() {
		return "ApiErnie [errorMsg=" + errorMsg + ", data=" + data + "]";
	}

}
