/*
 * Pairs an AliPay payload with an Error. The getData method overrides the BaseEntity2 method with
 * AliPay as its return type, and toString lists data before errorMsg.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.AliPay;

/**
 * 账户充值订单号生成
 */
public class ApiAlipayCharge extends BaseEntity2 {

    @JsonKey
   private AliPay data;
    @JsonKey
   private Error errorMsg;

    @Override
    public AliPay getData() {
        return data;
    }

    public void setData(AliPay data) {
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
     * An unset field prints as null, so a fresh instance yields "ApiAlipayCharge [data=null,
     * errorMsg=null]".
     */
    @Override
    public String toString() {
        return "ApiAlipayCharge [data=" + data + ", errorMsg=" + errorMsg + "]";
    }
}
