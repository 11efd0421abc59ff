/*
 * Holds an AwardDetail payload and an Error, each readable through a BaseEntity2 override typed to
 * its own class, with a toString that shows both.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.AwardDetail;

/**
 * 获取中奖详情
 */

public class ApiAwardDetail extends BaseEntity2 {

    @JsonKey
    private AwardDetail data;
    @JsonKey
    private Error errorMsg;

    @Override
    public AwardDetail getData() {
        return data;
    }

    public void setData(AwardDetail data) {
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
     * Field order here is data, then errorMsg; with neither set the result is "ApiAwardDetail
     * [data=null, errorMsg=null]".
     */
    @Override
    public String toString() {
        return "ApiAwardDetail [data=" + data + ", errorMsg=" + errorMsg + "]";
    }

}
