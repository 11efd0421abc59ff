/*
 * Pairs an Error with one GetUserLC payload, both marked @JsonKey, exposed through getters
 * overriding BaseEntity2.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.GetUserLC;

public class ApiGetUserLC extends BaseEntity2 {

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
    private GetUserLC data;

    /**
     * Declared as GetUserLC, so callers of this class get the payload without a cast.
     */
    @Override
    public GetUserLC getData() {
        return this.data;
    }

    public void setData(GetUserLC data) {
        this.data = data;
    }


}
