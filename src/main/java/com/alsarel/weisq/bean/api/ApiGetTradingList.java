/*
 * Wraps a TradingList payload and an Error, each marked @JsonKey; getters override BaseEntity2 and
 * setters keep the references they are given.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.TradingList;

public class ApiGetTradingList extends BaseEntity2 {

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
     * Remains null until setData stores a value.
     */
    @JsonKey
    private TradingList data;

    @Override
    public TradingList getData() {
        return this.data;
    }

    public void setData(TradingList data) {
        this.data = data;
    }
}
