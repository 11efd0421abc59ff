/*
 * Wraps one GetPlatformActivityForgoods payload and an Error, both marked @JsonKey, with getters
 * that override BaseEntity2.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.GetPlatformActivityForgoods;

public class ApiGetPlatformActivityForgoods extends BaseEntity2 {

    @Override
    public GetPlatformActivityForgoods getData() {
        return this.data;
    }

    public void setData(GetPlatformActivityForgoods data) {
        this.data = data;
    }

    /**
     * Declared after its accessors; Java lets methods use a field declared later in the class, so
     * this order has no effect.
     */
    @JsonKey
    private GetPlatformActivityForgoods data;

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
