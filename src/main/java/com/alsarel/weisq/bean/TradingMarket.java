/*
 * Holds two lists of BuySell entries, BUY and SELL, plus the SUGBUYPIC and SUGSELLPIC strings, all
 * filled through @JsonKey. Getters return the stored references, and the lists are null until set.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class TradingMarket {
	@JsonKey
	private List<BuySell> BUY;
	@JsonKey
	private List<BuySell> SELL;
	@JsonKey
	private String SUGBUYPIC;
	@JsonKey
	private String SUGSELLPIC;

	public String getSUGSELLPIC() {
		return SUGSELLPIC;
	}

	public void setSUGSELLPIC(String sUGSELLPIC) {
		SUGSELLPIC = sUGSELLPIC;
	}

	public String getSUGBUYPIC() {
		return SUGBUYPIC;
	}

	public void setSUGBUYPIC(String sUGBUYPIC) {
		SUGBUYPIC = sUGBUYPIC;
	}

	public List<BuySell> getBUY() {
		return BUY;
	}

	public void setBUY(List<BuySell> bUY) {
		BUY = bUY;
	}

	public List<BuySell> getSELL() {
		return SELL;
	}

	public void setSELL(List<BuySell> sELL) {
		SELL = sELL;
	}

}
