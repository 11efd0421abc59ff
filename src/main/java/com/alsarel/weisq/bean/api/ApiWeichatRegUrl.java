/*
 * Pairs a UrlInfor payload with an Error as @JsonKey fields; getters override BaseEntity2, and
 * setters replace the stored reference, null included.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.UrlInfor;

public class ApiWeichatRegUrl extends BaseEntity2 {
	@JsonKey
	private UrlInfor data;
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
	public UrlInfor getData() {
		return data;
	}
	public void setData(UrlInfor d) {
		this.data = d;
	}
	
}
