/*
 * Pairs an Error slot with one OrderDetail payload, exposed through overrides of BaseEntity2's
 * getters.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.OrderDetail;

public class ApiOrderDetail extends BaseEntity2{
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
	private OrderDetail data;

	@Override
	public OrderDetail getData() {
		return data;
	}

	public void setData(OrderDetail data) {
		this.data = data;
	}

	/**
	 * Delegates to each field's toString; when unset, it prints ApiOrderDetail [errorMsg=null,
	 * data=null].
	 */
	@Override
	public String toString() {
		return "ApiOrderDetail [errorMsg=" + errorMsg + ", data=" + data + "]";
	}
	

}
