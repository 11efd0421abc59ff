/*
 * Holds an Error slot and one OrderList payload; the getters override BaseEntity2 so base-typed
 * callers reach them.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.OrderList;

public class ApiOrderList extends BaseEntity2 {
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
	private OrderList data;

	@Override
	public OrderList getData() {
		return data;
	}

	public void setData(OrderList data) {
		this.data = data;
	}

	/**
	 * Field values come from their own toString methods; an empty instance gives ApiOrderList
	 * [errorMsg=null, data=null].
	 */
	@Override
	public String toString() {
		return "ApiOrderList [errorMsg=" + errorMsg + ", data=" + data + "]";
	}

	

	

	

	
}
