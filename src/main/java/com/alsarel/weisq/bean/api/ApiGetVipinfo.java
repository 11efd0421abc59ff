/*
 * Pairs a GetVipInfo payload with an Error, both marked @JsonKey; getters override BaseEntity2,
 * setters store the given values, and toString prints both.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.GetVipInfo;

public class ApiGetVipinfo extends BaseEntity2 {

    @JsonKey
    private Error errorMsg;
    @JsonKey
    private GetVipInfo data;

    @Override
    public GetVipInfo getData() {
        return this.data;
    }

    public void setData(GetVipInfo data) {
        this.data = data;
    }

    @Override
    public Error getErrorMsg() {
        return this.errorMsg;
    }

    public void setErrorMsg(Error value) {
        this.errorMsg = value;
    }

	/**
	 * Each field prints through its own toString, or as "null" when it was never set.
	 */
	@Override
	public String toString() {
		return "ApiGetVipinfo [data=" + data + ", errorMsg=" + errorMsg + "]";
	}
}
