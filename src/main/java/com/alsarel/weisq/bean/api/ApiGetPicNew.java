/*
 * Pairs an Error with a GetPicNew payload, both marked @JsonKey; getters override BaseEntity2 and
 * setters store the given references.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.GetPicNew;

public class ApiGetPicNew extends BaseEntity2 {

    @JsonKey
    private Error errorMsg;
    @JsonKey
    private GetPicNew data;

    @Override
    public Error getErrorMsg() {
        return this.errorMsg;
    }

    public void setErrorMsg(Error value) {
        this.errorMsg = value;
    }

    @Override
    public GetPicNew getData() {
        return this.data;
    }

    public void setData(GetPicNew data) {
        this.data = data;
    }

    /**
     * Builds the text from each field's own toString; a field never set shows as "null".
     */
    @Override
    public String toString() {
        return "ApiGetPicNew [errorMsg=" + errorMsg + ", data=" + data + "]";
    }

}
