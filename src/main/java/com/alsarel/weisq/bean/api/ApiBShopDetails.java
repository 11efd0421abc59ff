/*
 * Couples a BShopDetails payload with an Error, read through typed overrides of the BaseEntity2
 * accessors, and prints both in toString with errorMsg first.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.BShopDetails;

/**
 *  孵化店详情
 */
public class ApiBShopDetails extends BaseEntity2 {

    @JsonKey
    private BShopDetails data;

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
    public BShopDetails getData() {
        return data;
    }

    public void setData(BShopDetails data) {
        this.data = data;
    }

    /**
     * With both fields unset this yields "ApiBShopDetails [errorMsg=null, data=null]"; a set
     * payload contributes its own toString text.
     */
    @Override
    public String toString() {
        return "ApiBShopDetails [errorMsg=" + errorMsg + ", data=" + data + "]";
    }

}
