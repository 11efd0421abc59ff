/*
 * Pairs an Error slot with a list of ShoppingCart.Shop.Goods items, both exposed through overrides
 * of BaseEntity2's getters.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.ShoppingCart;

import java.util.List;

public class ApiListShop extends BaseEntity2 {
	@JsonKey
	private Error errorMsg;
	@JsonKey
	private List<ShoppingCart.Shop.Goods> data;

	/**
	 * The list prints through its own toString, and an unset list shows as data=null.
	 */
	@Override
	public String toString() {
		return "ApiListShop [errorMsg=" + errorMsg + ", data=" + data + "]";
	}

	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}

	@Override
	public List<ShoppingCart.Shop.Goods> getData() {
		return data;
	}

	/**
	 * The list is stored by reference, so edits the caller makes to it afterwards are visible via
	 * getData.
	 */
	public void setData(List<ShoppingCart.Shop.Goods> data) {
		this.data = data;
	}


}
