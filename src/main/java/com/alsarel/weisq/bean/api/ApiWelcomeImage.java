/*
 * Carries a WelcomeImage payload and an Error in @JsonKey fields, exposed through BaseEntity2
 * overrides.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.alsarel.weisq.bean.WelcomeImage;

public class ApiWelcomeImage extends BaseEntity2 {
	@JsonKey
	private WelcomeImage data;
	@JsonKey
	private com.taldarel.frame.controller.Error errorMsg;
	@Override
	public com.taldarel.frame.controller.Error getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(com.taldarel.frame.controller.Error errorMsg) {
		this.errorMsg = errorMsg;
	}
	@Override
	public WelcomeImage getData() {
		return data;
	}
	public void setData(WelcomeImage data) {
		this.data = data;
	}
	@Override
	public String toString() {
		// Inner text comes from the WelcomeImage and Error toString; an empty instance yields
		// "ApiWelcomeImage [errorMsg=null, data=null]".
		return "ApiWelcomeImage [errorMsg=" + errorMsg + ", data=" + data + "]";
	}
}
