/*
 * Wraps one response as a single OnlyData payload plus an Error slot; both getters override
 * BaseEntity2, so code holding only the base type still reaches these fields.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.OnlyData;

public class ApiGetWeatherMsg extends BaseEntity2{
	@JsonKey
	private OnlyData data;
	@JsonKey
	private Error errorMsg;
	@Override
	public OnlyData getData() {
		return data;
	}
	public void setData(OnlyData data) {
		this.data = data;
	}
	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}
	/**
	 * Null fields print as "null", so an empty instance gives ApiGetWeatherMsg [data=null,
	 * errorMsg=null].
	 */
	@Override
	public String toString() {
		return "ApiGetWeatherMsg [data=" + data + ", errorMsg=" + errorMsg
				+ "]";
	}
	

}
