/*
 * Holds an Error slot and one Login payload; the getters override BaseEntity2 so callers typed to
 * the base class read them.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.Login;

public class ApiLogin extends BaseEntity2 {
	@JsonKey
	private Error errorMsg;
	@JsonKey
	private Login data;

	/**
	 * Relies on the toString of Login and Error; with nothing set it prints ApiLogin
	 * [errorMsg=null, data=null].
	 */
	@Override
	public String toString() {
		return "ApiLogin [errorMsg=" + errorMsg + ", data=" + data + "]";
	}

	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}

	@Override
	public Login getData() {
		return data;
	}

	public void setData(Login data) {
		this.data = data;
	}

	

	

}
