package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

/**
 * data: the payment string for the VIP purchase.
 */
public class VipPay {

	@JsonKey
	private String data;

	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
}
