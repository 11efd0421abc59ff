/*
 * Response type that declares only an Error field and carries no data payload.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiEditAddressInfo extends BaseEntity2{


    @JsonKey
    private Error errorMsg;

    /**
     * Delegates to BaseEntity2 instead of reading the errorMsg field declared in this class.
     */
    public Error getErrorMsg() {
        return super.getErrorMsg();
    }

}
