/*
 * Carries an AddReviews payload and an Error, read through typed overrides of the BaseEntity2
 * accessors, and shows both in toString.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.AddReviews;

/**
 * 提交评论
 */
public class ApiAddReviews extends BaseEntity2 {

    @JsonKey
    private AddReviews data;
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
    public AddReviews getData() {
        return data;
    }

    public void setData(AddReviews data) {
        this.data = data;
    }

    /**
     * Concatenation prints unset fields as null, so a fresh instance gives "ApiAddReviews
     * [errorMsg=null, data=null]"; the payload's own toString supplies its part.
     */
    @Override
    public String toString() {
        return "ApiAddReviews [errorMsg=" + errorMsg + ", data=" + data + "]";
    }
}
