/*
 * Keeps an Error and an array of org.json JSONArray rows, both marked @JsonKey; the getters
 * override BaseEntity2, so base-type callers see this class's fields.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

import org.json.JSONArray;

import java.util.Arrays;

public class ApiGetMinuteK extends BaseEntity2 {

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
    private JSONArray[] data;

    @Override
    public JSONArray[] getData() {
        return this.data;
    }

    public void setData(JSONArray[] data) {
        this.data = data;
    }

    /**
     * Arrays.toString is needed because an array's default toString shows only its type and hash,
     * not the rows; a null array prints as "null".
     */
    @Override
    public String toString() {
        return "ApiGetMinuteK [errorMsg=" + errorMsg + ", data=" + Arrays.toString(data) + "]";
    }


}
