/*
 * Pairs an Error slot with one HistoryList payload; the getters override BaseEntity2 so base-typed
 * callers reach both.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.HistoryList;

public class ApiHistoryList extends BaseEntity2 {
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
	private HistoryList data;

	@Override
	public HistoryList getData() {
		return data;
	}

	public void setData(HistoryList data) {
		this.data = data;
	}

	/**
	 * Relies on the toString of HistoryList and Error; unset fields appear as null, as in
	 * ApiHistoryList [errorMsg=null, data=null].
	 */
	@Override
	public String toString() {
		return "ApiHistoryList [errorMsg=" + errorMsg + ", data=" + data + "]";
	}

	

	
}
