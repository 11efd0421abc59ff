/*
 * Holds an Error slot and one Regist payload, read through overrides of BaseEntity2's getData and
 * getErrorMsg.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.Regist;

/**
 * 存储注册信息
 */
public class ApiRegist extends BaseEntity2 {

	@JsonKey
	private Error errorMsg;

	@JsonKey
	private Regist data;

	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}

	

	@Override
	public Regist getData() {
		return data;
	}

	public void setData(Regist data) {
		this.data = data;
	}

	/**
	 * Uses each field's own toString; with nothing set it prints ApiRegist [errorMsg=null,
	 * data=null].
	 */
	@Override
	public String toString() {
		return "ApiRegist [errorMsg=" + errorMsg + ", data=" + data + "]";
	}



}
