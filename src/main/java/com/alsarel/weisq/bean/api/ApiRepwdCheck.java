/*
 * Wraps one response: a RepwdCheck payload plus an Error, both marked @JsonKey, returned through
 * overrides of the BaseEntity2 accessors so shared code can read either without knowing the
 * concrete class.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.RepwdCheck;

public class ApiRepwdCheck extends BaseEntity2{
	@JsonKey
	private RepwdCheck data;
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
	public RepwdCheck getData() {
		return data;
	}
	public void setData(RepwdCheck data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// A field that was never set prints as "null", because string concatenation accepts null.
		return "ApiRepwdCheck [errorMsg=" + errorMsg + ", data=" + data + "]";
	}
}
