/*
 * Pairs an AwardGet payload with an Error and exposes each through a BaseEntity2 override narrowed
 * to its type. The getters return null until the matching setter has run.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.AwardGet;

/**
 * 是否获取奖品
 */
public class ApiAwardGet extends BaseEntity2 {

    @JsonKey
    private AwardGet data;
    @JsonKey
    private Error errorMsg;

    @Override
    public AwardGet getData() {
        return data;
    }

    public void setData(AwardGet data) {
        this.data = data;
    }

    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }
}
