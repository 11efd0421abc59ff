/*
 * Response wrapper whose payload is a list of GetCommunity entries, held with an Error. It is the
 * list form of ApiGetCommunity and uses the same accessor layout.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.GetCommunity;

import java.util.List;

public class ApiGetCommunityList extends BaseEntity2 {
	@JsonKey
	private List<GetCommunity> data;

	@JsonKey
	private Error errorMsg;

	public List<GetCommunity> getData() {
		return data;
	}

	public void setData(List<GetCommunity> data) {
		this.data = data;
	}

	public Error getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * An empty list prints as data=[], while an unset list prints as data=null, so the two cases
	 * can be told apart in the output.
	 */
	@Override
	public String toString() {
		return "ApiGetCommunityList [data=" + data + ", errorMsg=" + errorMsg + "]";
	}
}
