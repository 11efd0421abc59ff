/*
 * Response wrapper that holds a CommodityBean payload beside an Error. Each accessor reads or
 * replaces one @JsonKey field, and both fields start as null.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.CommodityBean;

public class ApiGetCommodity extends BaseEntity2 {
	@JsonKey
	private Error errorMsg;
	
	@JsonKey
	private CommodityBean data;

	public Error getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}

	public CommodityBean getData() {
		return data;
	}

	public void setData(CommodityBean data) {
		this.data = data;
	}
}
