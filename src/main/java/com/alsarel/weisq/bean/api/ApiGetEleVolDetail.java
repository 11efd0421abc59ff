/*
 * Response wrapper that holds an EleVolDetail payload with an Error. The getters return the stored
 * references directly, and both stay null until set.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.EleVolDetail;

public class ApiGetEleVolDetail extends BaseEntity2 {
	@JsonKey
	private EleVolDetail data;

	@JsonKey
	private Error errorMsg;

	public EleVolDetail getData() {
		return data;
	}

	public void setData(EleVolDetail data) {
		this.data = data;
	}

	public Error getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}

}
