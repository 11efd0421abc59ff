/*
 * Wraps one GetVipAddList payload and an Error, both marked @JsonKey, with getters overriding
 * BaseEntity2 and setters storing the given values.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.GetVipAddList;

public class ApiGetVipAddList extends BaseEntity2 {

    @Override
    public GetVipAddList getData() {
        return this.data;
    }

    public void setData(GetVipAddList data) {
        this.data = data;
    }

    /**
     * Declared below the accessors that use it, which Java allows for fields.
     */
    @JsonKey
    private GetVipAddList data;
    @JsonKey
    private Error errorMsg;

    @Override
    public Error getErrorMsg() {
        return this.errorMsg;
    }

    public void setErrorMsg(Error value) {
        this.errorMsg = value;
    }

	@Override
	public String toString() {
		return "ApiGetVipAddList [data=" + data + ", errorMsg=" + errorMsg
				+ "]";
	}
    
    
}
