/*
 * Response wrapper whose payload is a list of GetGameAdvert entries, paired with an Error. It has
 * accessors for both fields and a toString that prints them.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.GetGameAdvert;

import java.util.List;

public class ApiGetGameAdvert extends BaseEntity2 {
	@JsonKey
	private List<GetGameAdvert> data;

	@JsonKey
	private Error errorMsg;

	public List<GetGameAdvert> getData() {
		return data;
	}

	public void setData(List<GetGameAdvert> data) {
		this.data = data;
	}

	public Error getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * Each element prints through its own toString inside the list's brackets; a list with one
	 * element gives [x].
	 */
	@Override
	public String toString() {
		return "ApiGetGameAdvert [data=" + data + ", errorMsg=" + errorMsg + "]";
	}

}
