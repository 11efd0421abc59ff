/*
 * Response wrapper that pairs a GoldcoinIncome payload with an Error. Each @JsonKey field has a
 * plain getter and setter, and both fields are null on construction.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.GoldcoinIncome;

public class ApiGetGoldcoinIncome extends BaseEntity2 {
    @JsonKey
    private Error errorMsg;

    @JsonKey
    private GoldcoinIncome data;

    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    public GoldcoinIncome getData() {
        return data;
    }

    public void setData(GoldcoinIncome data) {
        this.data = data;
    }
}
