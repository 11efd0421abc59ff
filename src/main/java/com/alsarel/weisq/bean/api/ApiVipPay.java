/*
 * Holds a VipPay payload and an Error, both @JsonKey fields returned by overrides of the
 * BaseEntity2 accessors.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.VipPay;

public class ApiVipPay extends BaseEntity2 {
	
	@JsonKey
	private VipPay data;
	
	@JsonKey
	private Error errorMsg;
	
	@Override
	public VipPay getData() {
		return data;
	}
	public void setData(VipPay data) {
		this.data = data;
	}
	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}
	
	@Override
	public String toString() {
		// Lists data before errorMsg; with neither set the result is "ApiVipPay [data=null,
		// errorMsg=null]".
		return "ApiVipPay [data=" + data + ", errorMsg=" + errorMsg + "]";
	}
	
	
}
