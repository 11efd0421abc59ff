/*
 * Response wrapper that holds a FirstRecharge payload together with an Error. The setters store
 * the references as given, and toString renders both fields in brackets.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.FirstRecharge;

public class ApiFirstRecharge extends BaseEntity2 {
	
	@JsonKey
	private Error errorMsg;

	@JsonKey
	private FirstRecharge data;

	public Error getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}

	public FirstRecharge getData() {
		return data;
	}

	public void setData(FirstRecharge data) {
		this.data = data;
	}

	/**
	 * Output looks like ApiFirstRecharge [errorMsg=null, data=...] when no error has been set.
	 */
	@Override
	public String toString() {
		return "ApiFirstRecharge [errorMsg=" + errorMsg + ", data=" + data + "]";
	}



}
