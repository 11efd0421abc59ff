/*
 * Carries a ComissiongetList payload and an Error, both read through BaseEntity2 overrides with
 * specific return types, and a toString that shows each.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.ComissiongetList;

/**
 * 获取佣金设置
 */

public class ApiCommissiongetList extends BaseEntity2 {


    @JsonKey
    private ComissiongetList data;
    @JsonKey
    private Error errorMsg;

    @Override
    public  ComissiongetList getData() {
        return data;
    }

    public void setData( ComissiongetList data) {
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
     * The label is ComissiongetList, the payload type's name; with nothing set the result is
     * "ComissiongetList [data=null, errorMsg=null]".
     */
    @Override
    public String toString() {
        return "ComissiongetList [data=" + data + ", errorMsg=" + errorMsg + "]";
    }
}
