/*
 * Holds a TradingMarket payload and an Error, both @JsonKey fields, with getters that override
 * BaseEntity2 and setters that store the given values.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.TradingMarket;

public class ApiGetTradingMarket extends BaseEntity2 {
    /**
     * Data : TradingMarket
     * ErrorMsg:Error
     */

    @JsonKey
    private TradingMarket data;
    @JsonKey
    private Error errorMsg;

    @Override
    public TradingMarket getData() {
        return this.data;
    }

    public void setData(TradingMarket data) {
        this.data = data;
    }

    @Override
    public Error getErrorMsg() {
        return this.errorMsg;
    }

    /**
     * Replaces any earlier Error; passing null clears it.
     */
    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }


}
