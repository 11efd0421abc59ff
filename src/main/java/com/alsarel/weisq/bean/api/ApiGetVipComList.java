/*
 * Wraps a GetVipComList payload and an Error, each marked @JsonKey, behind getters that override
 * BaseEntity2.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.GetVipComList;

public class ApiGetVipComList extends BaseEntity2 {

    @Override
    public GetVipComList getData() {
        return this.data;
    }

    /**
     * Keeps the given reference as is; passing null clears the payload.
     */
    public void setData(GetVipComList data) {
        this.data = data;
    }

    @JsonKey
    private GetVipComList data;
    @JsonKey
    private Error errorMsg;

    @Override
    public Error getErrorMsg() {
        return this.errorMsg;
    }

    public void setErrorMsg(Error value) {
        this.errorMsg = value;
    }
}
