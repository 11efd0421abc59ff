/*
 * Carries an UpdateVip payload and an Error, each marked @JsonKey, and returns them through
 * getters that override BaseEntity2.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.UpdateVip;

public class ApiUpdateVip extends BaseEntity2 {
	@JsonKey
	private UpdateVip data;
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
	public UpdateVip getData() {
		return data;
	}
	public void setData(UpdateVip data) {
		this.data = data;
	}
	@Override
	public String toString() {
		// Inner text comes from the toString of UpdateVip and Error; with nothing set the result
		// is "ApiUpdateVip [errorMsg=null, data=null]".
		return "ApiUpdateVip [errorMsg=" + errorMsg + ", data=" + data + "]";
	}
}
