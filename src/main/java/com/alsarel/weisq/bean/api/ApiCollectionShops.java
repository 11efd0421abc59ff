/*
 * Pairs a CollectionShops payload with an Error and returns each through an override of a
 * BaseEntity2 accessor typed to its own class.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.CollectionShops;

/**
 * 获取店铺收藏列表
 */

public class ApiCollectionShops extends BaseEntity2 {
    @JsonKey
    private CollectionShops data;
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
    public CollectionShops getData() {
        return data;
    }

    /**
     * Assigns the field directly, since the parameter name datas does not shadow it; null is
     * stored as given.
     */
    public void setData(CollectionShops datas) {
        data = datas;
    }
}
