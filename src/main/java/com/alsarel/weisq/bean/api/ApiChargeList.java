/*
 * Wraps a ChargeList object with an Error, exposes both through typed BaseEntity2 overrides, and
 * prints them in toString with errorMsg ahead of data.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.ChargeList;

/**
 * 获取充值列表
 */
public class ApiChargeList extends BaseEntity2 {

    @JsonKey
    private ChargeList data;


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
    public ChargeList getData() {
        return data;
    }

    public void setData(ChargeList data) {
        this.data = data;
    }

    /**
     * A fresh instance gives "ApiChargeList [errorMsg=null, data=null]"; the payload part comes
     * from ChargeList's own toString.
     */
    @Override
    public String toString() {
        return "ApiChargeList [errorMsg=" + errorMsg + ", data=" + data + "]";
    }


}
