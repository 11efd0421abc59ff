/*
 * Holds a list of Classification entries and an Error, each marked @JsonKey; getData and
 * getErrorMsg override BaseEntity2 so base-type callers reach them.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.Classification;

import java.util.List;

public class ApiGetVVClassifications extends BaseEntity2 {

	@JsonKey
    private List<Classification> data;

	@Override
    public List<Classification> getData() {
        return this.data;
    }

    public void setData(List<Classification> data) {
        this.data = data;
    }

    @JsonKey
    private Error errorMsg;

    @Override
    public Error getErrorMsg() {
        return this.errorMsg;
    }

    public void setErrorMsg(Error value) {
        this.errorMsg = value;
    }


	/**
	 * List.toString brackets each Classification's own text, followed by errorMsg; a field never
	 * set prints as "null".
	 */
	@Override
	public String toString() {
		return "ApiGetVVClassifications [data=" + data + ", errorMsg="
				+ errorMsg + "]";
	}
    
}
