/*
 * Holds an AwardOpen payload beside an Error and hands each back through a BaseEntity2 override
 * whose return type is narrowed, so callers need no cast.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.AwardOpen;

/**
 * 刮刮卡信息
 */
public class ApiAwardOpen extends BaseEntity2 {


    @JsonKey
    private AwardOpen data;
    @JsonKey
    private Error errorMsg;

    @Override
    public AwardOpen getData() {
        return data;
    }

    /**
     * Keeps the reference passed in, including null.
     */
    public void setData(AwardOpen data) {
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
