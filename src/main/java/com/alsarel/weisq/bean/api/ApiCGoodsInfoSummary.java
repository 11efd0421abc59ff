/*
 * Holds a CGoodsInfoSummary payload and an Error, returned through overrides of BaseEntity2
 * accessors narrowed to these types. Each getter yields null until its setter has run.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.CGoodsInfoSummary;

public class ApiCGoodsInfoSummary extends BaseEntity2 {
    @JsonKey
    private  CGoodsInfoSummary data;
    @JsonKey
    private Error errorMsg;

    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public CGoodsInfoSummary getData() {
        return data;
    }

    public void setData(CGoodsInfoSummary data) {
        this.data = data;
    }
}
