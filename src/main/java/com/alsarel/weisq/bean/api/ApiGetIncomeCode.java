/*
 * Pairs a list of IncomeCode entries with an Error, both marked @JsonKey; the two getters override
 * BaseEntity2, so callers holding the base type read them here.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.IncomeCode;

import java.util.List;

public class ApiGetIncomeCode extends BaseEntity2 {

    /**
     * Null until setData is called; an empty list is kept as given.
     */
    @JsonKey
    private List<IncomeCode> data;

    @Override
    public List<IncomeCode> getData() {
        return this.data;
    }

    public void setData(List<IncomeCode> data) {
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
