/*
 * Holds an Error and a GetScoreList payload, each marked @JsonKey; getErrorMsg and getData
 * override BaseEntity2 for callers that use the base type.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.GetScoreList;

public class ApiGetScoreList extends BaseEntity2 {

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
     * Set only through setData; it stays null until then.
     */
    @JsonKey
    private GetScoreList data;

    @Override
    public GetScoreList getData() {
        return this.data;
    }

    public void setData(GetScoreList data) {
        this.data = data;
    }

}
