/*
 * Response wrapper whose payload is a list of GetGameList entries, held with an Error. The setter
 * keeps the caller's list reference instead of copying it.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.GetGameList;

import java.util.List;

public class ApiGetGameList extends BaseEntity2 {
	@JsonKey
	private List<GetGameList> data;

	@JsonKey
	private Error errorMsg;

	public List<GetGameList> getData() {
		return data;
	}

	public void setData(List<GetGameList> data) {
		this.data = data;
	}

	public Error getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * Empty, unset and populated lists print as [], null and bracketed elements respectively.
	 */
	@Override
	public String toString() {
		return "ApiGetGameList [data=" + data + ", errorMsg=" + errorMsg + "]";
	}
	
	
}
