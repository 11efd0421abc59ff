/*
 * Holds one WinList object, not a java.util.List, plus an Error, both marked @JsonKey and returned
 * through the BaseEntity2 accessors.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.alsarel.weisq.bean.WinList;

public class ApiWinList extends BaseEntity2{
	@JsonKey
	private WinList data;
	@JsonKey
	private com.taldarel.frame.controller.Error errorMsg;
	@Override
	public com.taldarel.frame.controller.Error getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(com.taldarel.frame.controller.Error errorMsg) {
		this.errorMsg = errorMsg;
	}
	@Override
	public WinList getData() {
		return data;
	}
	public void setData(WinList d) {
		this.data = d;
	}
	
	@Override
	public String toString() {
		// Concatenation prints errorMsg then data, writing "null" for either field that was never
		// set.
		return "ApiWinList [errorMsg=" + errorMsg + ", data=" + data + "]";
	}
	
	
}
