/*
 * Pairs an Error with a list of GetReviews entries, both marked @JsonKey; the getters override
 * BaseEntity2 so callers using the base type reach these fields.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.GetReviews;

import java.util.List;

public class ApiGetReviews extends BaseEntity2 {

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
    private List<GetReviews> data;

    @Override
    public List<GetReviews> getData() {
        return this.data;
    }

    public void setData(List<GetReviews> data) {
        this.data = data;
    }

    /**
     * List.toString prints the elements in brackets, each via its own toString; a null list prints
     * as "null".
     */
    @Override
    public String toString() {
        return "ApiGetReviews [errorMsg=" + errorMsg + ", data=" + data + "]";
    }

}
