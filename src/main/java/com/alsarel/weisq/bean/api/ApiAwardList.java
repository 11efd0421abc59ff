/*
 * Wraps a single AwardList object, not a java.util.List, together with an Error, and reads both
 * through typed BaseEntity2 overrides and a toString.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.AwardList;

/**
 * 我获得的刮刮乐列表
 */
public class ApiAwardList extends BaseEntity2 {

    @JsonKey
    private AwardList data;
    @JsonKey
    private Error errorMsg;

    @Override
    public AwardList getData() {
        return data;
    }

    public void setData(AwardList data) {
        this.data = data;
    }

    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * A fresh instance renders as "ApiAwardList [data=null, errorMsg=null]", since concatenation
     * turns null fields into the text null.
     */
    @Override
    public String toString() {
        return "ApiAwardList [data=" + data + ", errorMsg=" + errorMsg + "]";
    }


}
