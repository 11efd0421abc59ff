package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

/**
 * A single text value the server sends (system parameter, weather tip).
 */
public class OnlyData {

	@JsonKey
	private String data;

	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
}
