/*
 * Wraps an AwardRecords payload and an error value in a BaseEntity2 subtype, narrowing the
 * inherited getData to return AwardRecords.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;

public class ApiAwardRecords extends BaseEntity2 {

	@JsonKey
	private AwardRecords data;
	/**
	 * Written fully qualified so the type is not read as java.lang.Error, which Java imports
	 * implicitly.
	 */
	@JsonKey
	private com.taldarel.frame.controller.Error errorMsg;

	@Override
	public AwardRecords getData() {
		return data;
	}

	public void setData(AwardRecords data) {
		this.data = data;
	}

	@Override
	public com.taldarel.frame.controller.Error getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(com.taldarel.frame.controller.Error errorMsg) {
		this.errorMsg = errorMsg;
	}

	@Override
	public String toString() {
		return "ApiAwardRecords [data=" + data + ", errorMsg=" + errorMsg + "]";
	}

}
