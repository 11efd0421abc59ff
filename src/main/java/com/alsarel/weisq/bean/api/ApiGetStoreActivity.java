/*
 * Pairs an Error with a GetStoreActivity payload, both marked @JsonKey; the getters override
 * BaseEntity2, so code holding the base type gets these values.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.GetStoreActivity;

public class ApiGetStoreActivity extends BaseEntity2 {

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
    private GetStoreActivity data;

    @Override
    public GetStoreActivity getData() {
        return this.data;
    }

    public void setData(GetStoreActivity data) {
        this.data = data;
    }

    /**
     * Shows errorMsg first, then data, each through its own toString; a field never set is printed
     * as "null".
     */
    @Override
    public String toString() {
        return "ApiGetStoreActivity [errorMsg=" + errorMsg + ", data=" + data
                + "]";
    }


}
