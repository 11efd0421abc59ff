/*
 * Response wrapper that holds a GetGoldcoinList payload, a single object, beside an Error. The
 * setters store the references given and the getters return them unchanged.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.GetGoldcoinList;

public class ApiGetGoldcoinList extends BaseEntity2 {
    @JsonKey
    private Error errorMsg;

    @JsonKey
    private GetGoldcoinList data;

    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    public GetGoldcoinList getData() {
        return data;
    }

    public void setData(GetGoldcoinList data) {
        this.data = data;
    }
}
