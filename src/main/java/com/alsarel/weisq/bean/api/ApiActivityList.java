/*
 * Holds a list of ActivityList entries and an Error, and exposes both through overrides of
 * BaseEntity2 accessors. Both fields stay null until their setters run.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.ActivityList;

import java.util.List;

public class ApiActivityList extends BaseEntity2 {
    @JsonKey
    private List<ActivityList> data;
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
    public List<ActivityList> getData() {
        return data;
    }


    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getData.
     */
    public void setData(List<ActivityList> data) {
        this.data = data;
    }
}
