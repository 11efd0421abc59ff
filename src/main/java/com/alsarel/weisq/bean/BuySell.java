/*
 * Pairs a price with a volume, both kept as unparsed Strings, so any numeric check or arithmetic
 * is left to the caller.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class BuySell {

	@JsonKey
	private String PRICE;// 价格
	@JsonKey
	private String VOLUME;// 数量

	public String getPRICE() {
		return PRICE;
	}

	public void setPRICE(String PRICE) {
		this.PRICE = PRICE;
	}

	public String getVOLUME() {
		return VOLUME;
	}

	public void setVOLUME(String VOLUME) {
		this.VOLUME = VOLUME;
	}

}
