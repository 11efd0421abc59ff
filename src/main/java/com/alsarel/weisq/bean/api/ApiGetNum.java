/*
 * Wraps one Num payload and an Error, both @JsonKey fields, and exposes them through getters
 * overriding BaseEntity2 and plain setters.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.Num;

public class ApiGetNum extends BaseEntity2 {

    @JsonKey
    private Num data;

    @Override
    public Num getData() {
        return this.data;
    }

    public void setData(Num data) {
        this.data = data;
    }

    /**
     * Null until setErrorMsg is called.
     */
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
