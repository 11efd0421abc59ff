/*
 * Carries an array of org.json JSONArray rows beside an Error, each field marked @JsonKey and
 * exposed through getters that override BaseEntity2.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

import java.util.Arrays;

import org.json.JSONArray;

public class ApiGetKLine extends BaseEntity2 {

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
	private JSONArray[] data;

	@Override
	public JSONArray[] getData() {
		return data;
	}

	public void setData(JSONArray[] data) {
		this.data = data;
	}

	/**
	 * Arrays.toString prints each row's own text, and gives "null" when data was never set.
	 */
	@Override
	public String toString() {
		return "ApiGetKLine [errorMsg=" + errorMsg + ", data="
				+ Arrays.toString(data) + "]";
	}

}
