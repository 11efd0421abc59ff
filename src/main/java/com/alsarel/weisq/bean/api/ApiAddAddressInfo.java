/*
 * Wraps an AddressID payload, whose only field is CONSIGNEE_ID, together with an Error. It returns
 * them through BaseEntity2 overrides narrowed to these types.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

/**
 * 添加收货地址
 */
public class ApiAddAddressInfo extends BaseEntity2 {

    @JsonKey
    private AddressID data;
    @JsonKey
    private Error errorMsg;

    @Override
    public Error getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Error errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Static nested, so it can be built without an enclosing ApiAddAddressInfo instance; its field
     * keeps the upper-case name CONSIGNEE_ID.
     */
    public static class AddressID {
        @JsonKey
        private String CONSIGNEE_ID;

        public String getCONSIGNEE_ID() {
            return CONSIGNEE_ID;
        }

        public void setCONSIGNEE_ID(String cONSIGNEE_ID) {
            CONSIGNEE_ID = cONSIGNEE_ID;
        }

    }

    @Override
    public AddressID getData() {
        return data;
    }

    public void setData(AddressID data) {
        this.data = data;
    }

}
