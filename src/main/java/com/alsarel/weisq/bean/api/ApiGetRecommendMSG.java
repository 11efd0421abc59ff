/*
 * Holds a GetRecommendMSG payload and an Error, both @JsonKey fields, read through getters that
 * override BaseEntity2 and set through plain setters.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.GetRecommendMSG;

public class ApiGetRecommendMSG extends BaseEntity2 {

    @JsonKey
    private GetRecommendMSG data;

    @Override
    public GetRecommendMSG getData() {
        return this.data;
    }

    public void setData(GetRecommendMSG data) {
        this.data = data;
    }

    @JsonKey
    private Error errorMsg;

    @Override
    public Error getErrorMsg() {
        return this.errorMsg;
    }

    public void setErrorMsg(Error value) {
        this.errorMsg = value;
    }

	/**
	 * Lists data before errorMsg and relies on each object's own toString; unset fields appear as
	 * "null".
	 */
	@Override
	public String toString() {
		return "ApiGetRecommendMSG [data=" + data + ", errorMsg=" + errorMsg
				+ "]";
	}
    
    
}
