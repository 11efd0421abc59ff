/*
 * Carries a list of Commodity entries beside an Error, each returned through a BaseEntity2
 * override narrowed to its own type.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.Commodity;

import java.util.List;

/**
 * 获取店铺商品列表
 */

public class ApiCommodityList extends BaseEntity2 {
    @JsonKey
    private List<Commodity> data;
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
    public List<Commodity> getData() {
        return data;
    }

    /**
     * Stores the given list reference itself, so the caller and this object share one list.
     */
    public void setData(List<Commodity> data) {
        this.data = data;
    }


}
