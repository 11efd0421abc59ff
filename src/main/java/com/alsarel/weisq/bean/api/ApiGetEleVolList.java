/*
 * Response wrapper that holds a GetEleVolList payload, a single object rather than a
 * java.util.List, alongside an Error. It has plain getter and setter pairs only.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.GetEleVolList;

public class ApiGetEleVolList extends BaseEntity2 {
	@JsonKey
	private GetEleVolList data;

	@JsonKey
	private Error errorMsg;

	public GetEleVolList getData() {
		return data;
	}

	public void setData(GetEleVolList data) {
		this.data = data;
	}

	public Error getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}

}
