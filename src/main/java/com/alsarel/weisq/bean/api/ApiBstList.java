/*
 * Pairs one BstList object with an Error and reads each through a BaseEntity2 override typed to
 * that class, so callers holding ApiBstList need no cast.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.BstList;

public class ApiBstList   extends BaseEntity2 {
    @JsonKey
    private BstList data;
    @JsonKey
    private Error errorMsg;

    @Override
    public BstList getData() {
        return data;
    }

    public void setData(BstList data) {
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
