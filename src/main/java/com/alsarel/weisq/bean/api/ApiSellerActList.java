/*
 * Holds a list of SellerActList entries with an Error, both marked @JsonKey, and returns them
 * through the BaseEntity2 accessors.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.alsarel.weisq.bean.SellerActList;

import java.util.List;

public class ApiSellerActList extends BaseEntity2{
	@JsonKey
	private List<SellerActList> data;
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
	public List<SellerActList> getData() {
		return data;
	}
	public void setData(List<SellerActList> d) {
		this.data = d;
	}
	
}
