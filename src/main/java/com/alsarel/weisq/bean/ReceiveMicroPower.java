/*
 * Wraps one microPower value as text, with a plain getter and setter and no other state.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class ReceiveMicroPower {
	@JsonKey
	private String microPower;

	public void setMicroPower(String microPower) {
		this.microPower = microPower;
	}

	public String getMicroPower() {
		return microPower;
	}

}
