/*
 * Response wrapper whose payload is a list of GetCommonditySell items, held beside an Error. The
 * list reference is stored and returned exactly as passed in.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.GetCommonditySell;

import java.util.List;

public class ApiGetCommonditySell extends BaseEntity2 {
    @JsonKey
    private Error errorMsg;

    @JsonKey
    private List<GetCommonditySell> data;

    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    public List<GetCommonditySell> getData() {
        return data;
    }

    public void setData(List<GetCommonditySell> data) {
        this.data = data;
    }

	/**
	 * The list renders through List.toString: two items give [a, b], an empty list gives [], and
	 * an unset field gives null.
	 */
	@Override
	public String toString() {
		return "ApiGetCommonditySell [errorMsg=" + errorMsg + ", data=" + data + "]";
	}
}
