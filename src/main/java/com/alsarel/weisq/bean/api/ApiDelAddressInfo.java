/*
 * Response type with no payload: it declares only an Error field.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiDelAddressInfo extends BaseEntity2 {
	
	@JsonKey
	private Error errorMsg;
	
	/**
	 * Reads the error held by BaseEntity2, not the errorMsg field declared above.
	 */
	public Error getErrorMsg() {
		return super.getErrorMsg();
	}
	
}
