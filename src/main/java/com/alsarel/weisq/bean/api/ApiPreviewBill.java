/*
 * Holds one PreviewBill payload and an Error slot, both reachable via overrides of BaseEntity2's
 * getters.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.PreviewBill;

public class ApiPreviewBill extends BaseEntity2 {
	@JsonKey
	private PreviewBill data;
	@JsonKey
	private Error errorMsg;
	@Override
	public PreviewBill getData() {
		return data;
	}
	/**
	 * Assigns the reference directly, so passing null clears the payload.
	 */
	public void setData(PreviewBill data) {
		this.data = data;
	}
	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}
	

}
