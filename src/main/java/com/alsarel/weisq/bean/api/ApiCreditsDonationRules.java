/*
 * Response wrapper that holds a CreditsDonationRules payload together with an Error, each in a
 * @JsonKey field. Each setter stores the given reference, and the matching getter returns that
 * same reference.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.CreditsDonationRules;

public class ApiCreditsDonationRules extends BaseEntity2 {
	@JsonKey
	private Error errorMsg;
	
	@JsonKey
	private CreditsDonationRules data;

	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}

	@Override
	public CreditsDonationRules getData() {
		return data;
	}

	public void setData(CreditsDonationRules data) {
		this.data = data;
	}
}
