/*
 * Holds an Error slot and a GuaguaScratch payload, read through overrides of BaseEntity2's
 * getters.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.GuaguaScratch;

public class ApiGuaguaScratch extends BaseEntity2 {
	@JsonKey
	private Error errorMsg;
	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}

	@JsonKey
	private GuaguaScratch data;

	@Override
	public GuaguaScratch getData() {
		return data;
	}

	public void setData(GuaguaScratch data) {
		this.data = data;
	}

	/**
	 * Lists errorMsg before data and delegates to each field's own toString; an empty instance
	 * prints ApiGuaguaScratch [errorMsg=null, data=null].
	 */
	@Override
	public String toString() {
		return "ApiGuaguaScratch [errorMsg=" + errorMsg + ", data=" + data
				+ "]";
	}

	

	

	
}
