/*
 * Pairs an Error with a VipMemberCount payload, both marked @JsonKey; getters override BaseEntity2
 * and setters store the values given.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.VipMemberCount;

public class ApiGetVipMemberCount extends BaseEntity2 {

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
     * Stays null until setData is called.
     */
    @JsonKey
    private VipMemberCount data;

    @Override
    public VipMemberCount getData() {
        return this.data;
    }

    public void setData(VipMemberCount data) {
        this.data = data;
    }
}
