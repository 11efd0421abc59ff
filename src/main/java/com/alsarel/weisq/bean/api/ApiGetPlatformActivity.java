/*
 * Holds a list of PlatformActivity entries together with an Error, each field marked @JsonKey;
 * getData and getErrorMsg override BaseEntity2 so base-type callers read these fields.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.PlatformActivity;

import java.util.List;

public class ApiGetPlatformActivity extends BaseEntity2 {

    @JsonKey
    private List<PlatformActivity> data;

    @Override
    public List<PlatformActivity> getData() {
        return this.data;
    }

    /**
     * Stores the list reference itself, so later changes to that list show here.
     */
    public void setData(List<PlatformActivity> data) {
        this.data = data;
    }

    @JsonKey
    private Error errorMsg;

    @Override
    public Error getErrorMsg() {
        return this.errorMsg;
    }

    public void setErrorMsg(Error value) {
        this.errorMsg = value;
    }


}
