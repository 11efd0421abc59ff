/*
 * Response wrapper that pairs an Error with a ConstoreinfoList payload, each in a @JsonKey field.
 * The two @Override getters return these local fields, so a caller reading through the BaseEntity2
 * type gets them.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.ConstoreinfoList;

public class ApiConstoreinfoList extends BaseEntity2 {
	@JsonKey
	private Error errorMsg;
	
	@JsonKey
	private ConstoreinfoList data;


	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}

	@Override
	public ConstoreinfoList getData() {
		return data;
	}

	public void setData(ConstoreinfoList data) {
		this.data = data;
	}

}
