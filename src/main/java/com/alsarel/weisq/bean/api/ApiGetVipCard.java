/*
 * Carries a list of GetVipCard entries with an Error, both marked @JsonKey; the getters override
 * BaseEntity2 for callers that hold the base type.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.GetVipCard;

import java.util.List;

public class ApiGetVipCard extends BaseEntity2 {
    @JsonKey
    private List<GetVipCard> data;

    @Override
    public List<GetVipCard> getData() {
        return this.data;
    }

    public void setData(List<GetVipCard> data) {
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
	 * Prints the list through List.toString, one bracketed entry per card, then the Error; unset
	 * fields show as "null".
	 */
	@Override
	public String toString() {
		return "ApiGetVipCard [data=" + data + ", errorMsg=" + errorMsg + "]";
	}
    
    
}
