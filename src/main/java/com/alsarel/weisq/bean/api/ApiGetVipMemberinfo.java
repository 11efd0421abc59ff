/*
 * Holds an Error and a GetVipMemberInfo payload, both @JsonKey fields; getErrorMsg and getData
 * override BaseEntity2 for base-type callers.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.GetVipMemberInfo;

public class ApiGetVipMemberinfo extends BaseEntity2 {

    @JsonKey
    private Error errorMsg;

    @Override
    public Error getErrorMsg() {
        return this.errorMsg;
    }

    public void setErrorMsg(Error value) {
        this.errorMsg = value;
    }

    @JsonKey
    private GetVipMemberInfo data;

    /**
     * Declared as GetVipMemberInfo, so callers of this class get the payload without a cast.
     */
    @Override
    public GetVipMemberInfo getData() {
        return this.data;
    }

    public void setData(GetVipMemberInfo data) {
        this.data = data;
    }

}
