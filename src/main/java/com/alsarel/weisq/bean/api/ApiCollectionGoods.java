/*
 * Pairs a CollectionGoods payload with an Error, each returned through an override of a
 * BaseEntity2 accessor narrowed to that type.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.CollectionGoods;

/**
 * 获取商品收藏
 */

public class ApiCollectionGoods extends BaseEntity2 {
    @JsonKey
    private CollectionGoods data;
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
    public CollectionGoods getData() {
        return data;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this qualifier.
     */
    public void setData(CollectionGoods datas) {
        data = datas;
    }
}
