/*
 * Wraps a CheckVipCard payload with an Error in @JsonKey fields; getters override BaseEntity2,
 * setters assign without checks, and toString is inherited.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.alsarel.weisq.bean.CheckVipCard;

public class ApicheckVipCard extends BaseEntity2{
	@JsonKey
	private CheckVipCard data;
	@JsonKey
	private com.taldarel.frame.controller.Error errorMsg;
	@Override
	public CheckVipCard getData() {
		return data;
	}
	public void setData(CheckVipCard data) {
		this.data = data;
	}
	@Override
	public com.taldarel.frame.controller.Error getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(com.taldarel.frame.controller.Error errorMsg) {
		this.errorMsg = errorMsg;
	}
	
	
	
}
