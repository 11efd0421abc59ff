/*
 * Wraps a TradeGold payload and an Error as @JsonKey fields; the getters override BaseEntity2, and
 * the setters store references as given with no validation.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.alsarel.weisq.bean.TradeGold;

public class ApiTradeGold extends BaseEntity2{
	@JsonKey
	private TradeGold data;
	@JsonKey
	private com.taldarel.frame.controller.Error errorMsg;
	@Override
	public com.taldarel.frame.controller.Error getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(com.taldarel.frame.controller.Error errorMsg) {
		this.errorMsg = errorMsg;
	}
	@Override
	public TradeGold getData() {
		return data;
	}
	public void setData(TradeGold data) {
		this.data = data;
	}
	
	
}
