package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.Collection;

/**
 * 店铺收藏
 */
public class ApiCollection extends BaseEntity2 {

    /**
     * Collection is the bean from com.alsarel.weisq.bean, not java.util.Collection; the explicit
     * import decides which one is meant.
     */
    @JsonKey
    private Collection data;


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
    public Collection getData() {
        return data;
    }

    public void setData(Collection data) {
        this.data = data;
    }
}
