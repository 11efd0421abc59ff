/*
 * Wraps a BusinessActivities payload with an Error. The getters override BaseEntity2 with specific
 * return types, and the setters store whatever reference they receive, null included.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.BusinessActivities;

/**
 * 获取商家活动
 */
public class ApiBusinessActivities extends BaseEntity2 {
    @JsonKey
    private BusinessActivities data;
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
    public BusinessActivities getData() {
        return data;
    }

    public void setData(BusinessActivities data) {
        this.data = data;
    }
}
