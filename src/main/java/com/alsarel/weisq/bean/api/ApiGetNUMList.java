/*
 * Wraps a single GetNUMList payload and an Error, each marked @JsonKey, with accessors where
 * getData and getErrorMsg override BaseEntity2.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.GetNUMList;

public class ApiGetNUMList extends BaseEntity2 {

    @JsonKey
    private GetNUMList data;
    /**
     * Declared as GetNUMList, so code holding this class gets the payload without a cast.
     */
    @Override
    public GetNUMList getData() {
        return this.data;
    }

    public void setData(GetNUMList data) {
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
}
