/*
 * Pairs an Error slot with a list of Region entries; both getters override BaseEntity2 so
 * base-typed callers reach them.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.Region;

import java.util.List;

public class ApiRegion extends BaseEntity2{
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
	private List<Region> data;

	@Override
	public List<Region> getData() {
		return data;
	}

	/**
	 * Stores the list reference directly rather than copying it.
	 */
	public void setData(List<Region> data) {
		this.data = data;
	}

	

	

}
