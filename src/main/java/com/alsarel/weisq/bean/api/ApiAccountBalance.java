/*
 * Response wrapper pairing an AccountBalance payload with a framework Error. The getData and
 * getErrorMsg methods override BaseEntity2 with narrower return types, so callers holding this
 * type get an AccountBalance without a cast.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.AccountBalance;

/**
 * 账户余额
 */
public class ApiAccountBalance extends BaseEntity2 {
    @JsonKey
    private AccountBalance data;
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
    public AccountBalance getData() {
        return data;
    }

    public void setData(AccountBalance data) {
        this.data = data;
    }
}
