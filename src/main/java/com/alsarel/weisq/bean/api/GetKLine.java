/*
 * Holds an array of org.json JSONArray rows plus an Error, both @JsonKey fields returned through
 * BaseEntity2 overrides.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;

import java.util.Arrays;

import org.json.JSONArray;

public class GetKLine extends BaseEntity2{
	/**
	 * The array is stored and returned by reference, so edits made through getData change this
	 * object's contents.
	 */
	@JsonKey
	private JSONArray[] data;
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
	public JSONArray[] getData() {
		return data;
	}
	public void setData(JSONArray[] data) {
		this.data = data;
	}
	@Override
	public String toString() {
		// Arrays.toString prints element contents, not the array's identity hash: rows [1,2] and
		// [3,4] give "[[1,2], [3,4]]", and a null array prints "null".
		return "GetKLine [errorMsg=" + errorMsg + ", data=" + Arrays.toString(data) + "]";
	}
}
