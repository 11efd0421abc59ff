/*
 * Holds a single String, smstock, marked with JsonKey and reached through a plain getter and
 * setter.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class CheckVipCard {

	@JsonKey
	private String smstock;

	public String getSmstock() {
		return smstock;
	}

	public void setSmstock(String smstock) {
		this.smstock = smstock;
	}
	
	
}
