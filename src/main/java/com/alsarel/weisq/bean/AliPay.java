package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

/**
 * data: the signed order string for Alipay, or the UnionPay TN.
 */
public class AliPay {

	@JsonKey
	private String data;

	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
}
