/*
 * Holds an Error slot and one MicropowerInfo payload, read through overrides of BaseEntity2's
 * getData and getErrorMsg.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.MicropowerInfo;

public class ApiMicropower extends BaseEntity2 {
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
	private MicropowerInfo data;

	@Override
	public MicropowerInfo getData() {
		return data;
	}

	/**
	 * Stores the reference as given; null is accepted.
	 */
	public void setData(MicropowerInfo data) {
		this.data = data;
	}

	

	

	

	
}
