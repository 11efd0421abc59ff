/*
 * Holds three string values, GOLDCOIN, HISTORY and AWARDTIP, with getters and setters and a
 * toString that prints all three. The explicit no-arg constructor assigns nothing, so every field
 * is null until set.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

/**
 * 订单确认页普刮返回信息
 */
public class ConfirmScratch {

	public ConfirmScratch() {
	}

	@JsonKey
	private String GOLDCOIN;
	@JsonKey
	private String HISTORY;
	@JsonKey
	private String AWARDTIP;

	public String getAWARDTIP() {
		return AWARDTIP;
	}

	public void setAWARDTIP(String aWARDTIP) {
		AWARDTIP = aWARDTIP;
	}

	public String getGOLDCOIN() {
		return GOLDCOIN;
	}

	public void setGOLDCOIN(String gOLDCOIN) {
		GOLDCOIN = gOLDCOIN;
	}

	public String getHISTORY() {
		return HISTORY;
	}

	public void setHISTORY(String hISTORY) {
		HISTORY = hISTORY;
	}

	@Override
	public String toString() {
		// String concatenation prints a null field as the text null instead of failing; with only
		// GOLDCOIN set to 5, the result is ConfirmScratch [AWARDTIP=null, GOLDCOIN=5,
		// HISTORY=null].
		return "ConfirmScratch [AWARDTIP=" + AWARDTIP + ", GOLDCOIN="
				+ GOLDCOIN + ", HISTORY=" + HISTORY + "]";
	}

}
