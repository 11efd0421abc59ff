package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.ConstoreInfo;

public class ApiConstoreInfo extends BaseEntity2{
    @JsonKey
    private ConstoreInfo data;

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
    public ConstoreInfo getData() {
        return data;
    }

    public void setData(ConstoreInfo data) {
        this.data = data;
    }
}
