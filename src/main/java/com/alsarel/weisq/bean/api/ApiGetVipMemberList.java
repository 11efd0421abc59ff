/*
 * Wraps a VipMemberList payload and an Error, each marked @JsonKey, behind getters that override
 * BaseEntity2 and matching setters.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.VipMemberList;

public class ApiGetVipMemberList extends BaseEntity2 {

    @JsonKey
    private Error errorMsg;

    @Override
    public Error getErrorMsg() {
        return this.errorMsg;
    }

    public void setErrorMsg(Error value) {
        this.errorMsg = value;
    }

    @JsonKey
    private VipMemberList data;

    @Override
    public VipMemberList getData() {
        return this.data;
    }

    /**
     * Replaces any earlier payload; null clears it.
     */
    public void setData(VipMemberList data) {
        this.data = data;
    }
}
