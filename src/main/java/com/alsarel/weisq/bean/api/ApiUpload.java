/*
 * Wraps an Upload payload and an Error in @JsonKey fields, handed out through BaseEntity2
 * overrides; setters assign without checks and toString is inherited.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.Upload;

public class ApiUpload extends BaseEntity2 {
	@JsonKey
	private Upload data;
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
	public Upload getData() {
		return data;
	}
	public void setData(Upload data) {
		this.data = data;
	}
	
	
}
