package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

/**
 * 意见反馈
 */
public class AdviseInfo extends  BaseEntity2{
    @JsonKey
    private String  data;
    @JsonKey
    private Error errorMsg;

    /**
     * Error here is the framework class from com.taldarel, not java.lang.Error; the explicit import
     * is what picks it.
     */
    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
